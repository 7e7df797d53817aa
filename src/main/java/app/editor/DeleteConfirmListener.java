/*
 * Confirm-button handler for a delete dialog, where the int picks the branch. In branch 0 the
 * owner must be a BackPressCallback whose activity field holds the editor page, because both casts
 * run unchecked and would throw otherwise.
 */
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

    public final Object owner;

    public final Dialog dialog;


    public DeleteConfirmListener(Object owner, Dialog dialog, int startFrom){
        this.startFrom = startFrom;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (startFrom) {
            case 0:
                BackPressCallback backPressCallback = (BackPressCallback)owner;
                // The dialog is dismissed first, before the ad is shown and the page finishes, so
                // it is not left open on a finishing activity.
                dialog.dismiss();
                EngagementCard_EditorCardPage editorPage = (EngagementCard_EditorCardPage) backPressCallback.activity;
                editorPage.showInterstitialAd();
                editorPage.finish();
                break;
            default:
                dialog.dismiss();
        }

    }
}
