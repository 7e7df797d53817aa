/*
 * Live-applies a SeekBar's progress to the selected text sticker as an opacity percentage. Mode 0
 * sets the text view's alpha, mode 1 sets the shadow strength, and any other value sets the
 * background colour's opacity. Each mode also writes the raw progress into the matching percentage
 * label on the editor page's static binding. The two touch-tracking callbacks are left empty, so
 * every change is applied while dragging.
 */
package app.editor;

import android.graphics.Color;
import android.widget.SeekBar;

import ob.invite.card.invitationengagement.Activities.EngagementCard_EditorCardPage;

// ─────────────────────────────────────────────────────────────
// OpacitySeekListener — SeekBar for font, shadow, bg opacity
// Mode 0 = font opacity, 1 = shadow opacity, 2 = bg opacity
// ─────────────────────────────────────────────────────────────
public final class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {

    public final int                           mode;
    public final EngagementCard_EditorCardPage editor;

    public OpacitySeekListener(EngagementCard_EditorCardPage editor, int mode) {
        this.mode   = mode;
        this.editor = editor;
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) {}
    @Override public void onStopTrackingTouch(SeekBar seekBar)  {}

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0:  // Font opacity
                // Progress is treated as 0 to 100, so a progress of 75 gives an alpha of 0.75.
                editor.selectedTextSticker.textView.setAlpha(progress / 100.0f);
                editor.selectedTextSticker.setFont_opacity(progress);
                EngagementCard_EditorCardPage.editorCardBinding.opacityLabel.setText(progress + "%");
                break;

            case 1:  // Shadow opacity
                // The label shows the raw value, but progress below 10 is stored and drawn as 0.
                // For example, 7 shows "7%" while the shadow gets radius and offsets of 0, and 40
                // gives radius and offsets of 2.
                EngagementCard_EditorCardPage.editorCardBinding.shadowLabel.setText(progress + "%");
                if (progress < 10) progress = 0;
                editor.selectedTextSticker.setShadow_color_opacity(progress);
                editor.selectedTextSticker.textView.setShadowLayer(
                        progress / 20.0f, progress / 20.0f, progress / 20.0f,
                        Color.parseColor(editor.selectedTextSticker.getShadow_color_hax()));
                // The text view is invalidated so the new shadow layer is redrawn straight away.
                editor.selectedTextSticker.textView.invalidate();
                break;

            default: // Background opacity
                EngagementCard_EditorCardPage.editorCardBinding.bgOpacityLabel.setText(progress + "%");
                editor.selectedTextSticker.setBg_color_opacity(progress);
                // A change in background opacity discards any texture drawable and resets the
                // texture position. The texture list is refreshed so it matches.
                editor.selectedTextSticker.textView.setBackground(null);
                editor.selectedTextSticker.setTexture_position(-1);
                EngagementCard_EditorCardPage.editorCardBinding.textureRecycler.getAdapter().notifyDataSetChanged();
                // The base colour is reparsed from the stored hex each time, so the scale (for
                // example, 30 becomes 0.3) applies to that base and is not compounded on the
                // previous result.
                editor.selectedTextSticker.textView.setBackgroundColor(
                        EngagementCard_EditorCardPage.withAlphaScale(
                                editor,
                                Color.parseColor(editor.selectedTextSticker.getBg_color_hax()),
                                editor.selectedTextSticker.getBg_color_opacity() / 100.0f));
                break;
        }
    }
}
