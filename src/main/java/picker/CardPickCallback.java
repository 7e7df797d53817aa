package picker;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import ob.invite.card.invitationengagement.Activities.EngagementCard_EditorCardPage;

/**
 * Result of the editor's change-card pick: on RESULT_OK the editor is laid out again on the card
 * now in AppState.cardIndex.
 */
public final class CardPickCallback implements ActivityResultCallback<ActivityResult> {
    public final EngagementCard_EditorCardPage page;

    public CardPickCallback(EngagementCard_EditorCardPage page) {
        this.page = page;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // Any other result, such as a cancelled pick, leaves the current card and its stickers
        // untouched.
        if (result.getResultCode() == Activity.RESULT_OK) {
            // The views are taken off the canvas before the static lists are emptied.
            // selectedSticker is reset so that it cannot point at a removed sticker.
            page.clearCanvasViews();
            EngagementCard_EditorCardPage.textStickers.clear();
            EngagementCard_EditorCardPage.imageStickers.clear();
            EngagementCard_EditorCardPage.selectedSticker = null;
        }
    }
}
