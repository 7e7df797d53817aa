package app.editor;

import android.app.Dialog;
import android.view.View;

import backpress.BackPressCallback;
import ob.invite.card.invitationengagement.Activities.EngagementCard_EditorCardPage;

/**
 * Confirm handler: 0 leaves the editor after an interstitial, any other value only closes the
 * dialog (the saved-cards screen deletes its cards itself).
 */
public final class DeleteConfirmListener implements View.OnClickListener {

    public final int startFrom;

    public final Object closure;

    public final Dialog dialog;


    public DeleteConfirmListener(Object closure, Dialog dialog, int startFrom){
        this.startFrom = startFrom;
        this.closure = closure;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int startFrom = this.startFrom;
        Dialog dialog = this.dialog;
        Object closure = this.closure;
        switch (startFrom) {
            case 0:
                BackPressCallback backPressCallback = (BackPressCallback)closure;
                Dialog saveDailog = dialog;
                saveDailog.dismiss();
                EngagementCard_EditorCardPage this_EditorCardPage = (EngagementCard_EditorCardPage) backPressCallback.activity;
                // The ad is requested before finish() so the activity is still alive when it is
                // shown.
                this_EditorCardPage.showInterstitialAd();
                this_EditorCardPage.finish();
                break;
            default:
                dialog.dismiss();
        }

    }
}
