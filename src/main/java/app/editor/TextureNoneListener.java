package app.editor;

import android.graphics.Color;
import android.view.View;

import ob.invite.card.invitationengagement.Activities.EngagementCard_EditorCardPage;

/**
 * "None" row of the texture list: takes the texture off the selected text and shows its
 * background colour again.
 */
public final class TextureNoneListener implements View.OnClickListener {
    public final AssetAdapter adapter;

    public TextureNoneListener(AssetAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        EngagementCard_EditorCardPage page = (EngagementCard_EditorCardPage) adapter.host;
        // The texture drawable is dropped before the colour is set, so a plain colour background
        // is what remains.
        page.selectedTextSticker.textView.setBackground(null);
        // -1 means no texture; the texture list shows "None" as row 0, so texture n sits at row n
        // + 1.
        page.selectedTextSticker.setTexture_position(-1);
        // Opacity is stored as 0 to 100, so 60 becomes a scale of 0.6; the stored colour must be a
        // string Color.parseColor accepts, or this throws.
        page.selectedTextSticker.textView.setBackgroundColor(EngagementCard_EditorCardPage.withAlphaScale(page,
                Color.parseColor(page.selectedTextSticker.getBg_color_hax()),
                page.selectedTextSticker.getBg_color_opacity() / 100.0f));
        // The whole list is redrawn so the tick moves to the "None" row.
        adapter.notifyDataSetChanged();
    }
}
