package app.editor;

import android.app.Dialog;
import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import callback.BackPressCallback;
import ob.invite.card.invitationengagement.Activities.EngagementCard_EditorCardPage;
import ob.invite.card.invitationengagement.Activities.EngagementCard_SavedCardPage;

/**
 * Confirm handler: 0 leaves the editor after an interstitial, any other value deletes the selected
 * saved cards.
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
        EngagementCard_SavedCardPage tempThisSavedCardPage;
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
                tempThisSavedCardPage = (EngagementCard_SavedCardPage)closure;
                int requestCode = EngagementCard_SavedCardPage.REQUEST_CODE;
                dialog.dismiss();

                // Each deleted path is rescanned so the media store drops its entry. Indices are
                // read from cardPaths before the refresh, so deleting does not shift them.
                for(int i = 0; i < tempThisSavedCardPage.selectedIndices.size(); ++i) {
                    (new File((String)tempThisSavedCardPage.cardPaths.get(((Integer)tempThisSavedCardPage.selectedIndices.get(i)).intValue()))).delete();
                    MediaScannerConnection.scanFile(tempThisSavedCardPage, new String[]{(String)tempThisSavedCardPage.cardPaths.get(((Integer)tempThisSavedCardPage.selectedIndices.get(i)).intValue())}, null, new MediaScanListener(1));
                }

                Toast.makeText(tempThisSavedCardPage, "Deleted", Toast.LENGTH_SHORT).show();
                // Reload the card list after the files are gone.
                tempThisSavedCardPage.refreshCards();
        }

    }
}
