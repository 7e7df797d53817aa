package app.sticker;

import android.view.View;
import android.view.ViewGroup;

import editor.touch.AdHolder;
import ob.invite.card.invitationengagement.Activities.EngagementCard_EditorCardPage;

/**
 * Delete handle of an image sticker: takes the sticker off the card and out of the editor's list.
 */
public final class StickerDeleteListener implements View.OnClickListener {
    public final AdHolder sticker;

    public StickerDeleteListener(AdHolder sticker) {
        this.sticker = sticker;
    }

    @Override
    public final void onClick(View view) {
        ((ViewGroup) sticker.getParent()).removeView(sticker);
        EngagementCard_EditorCardPage.textViews.remove(sticker);
        if (EngagementCard_EditorCardPage.adHolder == sticker) {
            EngagementCard_EditorCardPage.adHolder = null;
        }
    }
}
