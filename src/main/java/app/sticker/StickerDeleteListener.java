package app.sticker;

import android.view.View;
import android.view.ViewGroup;

import editor.touch.ImageStickerView;
import ob.invite.card.invitationengagement.Activities.EngagementCard_EditorCardPage;

/**
 * Delete handle of an image sticker: takes the sticker off the card and out of the editor's list.
 */
public final class StickerDeleteListener implements View.OnClickListener {
    public final ImageStickerView sticker;

    public StickerDeleteListener(ImageStickerView sticker) {
        this.sticker = sticker;
    }

    @Override
    public final void onClick(View view) {
        ((ViewGroup) sticker.getParent()).removeView(sticker);
        EngagementCard_EditorCardPage.imageStickers.remove(sticker);
        // Clearing the selection keeps later style changes from reaching a sticker that is no
        // longer on the card.
        if (EngagementCard_EditorCardPage.selectedSticker == sticker) {
            EngagementCard_EditorCardPage.selectedSticker = null;
        }
    }
}
