package common;

import android.view.View;

import app.sticker.StickerTextView;
import ob.invite.card.invitationengagement.Activities.EngagementCard_EditorCardPage;

/**
 * Close handle of a text sticker: removes it from the card and the editor's list and returns to
 * the main tool bar.
 */
public final class StickerClickListener implements View.OnClickListener {
    public final int kind;
    public final StickerTextView sticker;

    public StickerClickListener(int kind, StickerTextView sticker) {
        this.kind = kind;
        this.sticker = sticker;
    }

    @Override
    public final void onClick(View view) {
        // View and list removal go together; a sticker left in textStickers would still be walked
        // on the next selection.
        EngagementCard_EditorCardPage.editorCardBinding.middleLayout.removeView(sticker);
        EngagementCard_EditorCardPage.textStickers.remove(sticker);
        // Every text panel is hidden since it edited the removed sticker, and the main tools
        // return.
        EngagementCard_EditorCardPage.editorCardBinding.textOptionsLayout.setVisibility(View.GONE);
        EngagementCard_EditorCardPage.editorCardBinding.shadowPanel.setVisibility(View.GONE);
        EngagementCard_EditorCardPage.editorCardBinding.colorPanel.setVisibility(View.GONE);
        EngagementCard_EditorCardPage.editorCardBinding.texturePanel.setVisibility(View.GONE);
        EngagementCard_EditorCardPage.editorCardBinding.toolbarPanel.setVisibility(View.GONE);
        EngagementCard_EditorCardPage.editorCardBinding.mainToolsPanel.setVisibility(View.VISIBLE);
    }
}
