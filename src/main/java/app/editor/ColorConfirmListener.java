/*
 * Applies the colour chosen in a picker dialog to the currently selected text sticker when the OK
 * button is pressed. The mode picks the target: 0 is the background colour, 1 the font colour, and
 * any other value the shadow colour. Each branch dismisses the dialog first and stores the colour
 * on the sticker as a #RRGGBB string. It then updates the sticker's text view and refreshes the
 * style adapter so its swatches are redrawn.
 */
package app.editor;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import databinding.ColorPickerDialogBinding;

import ob.invite.card.invitationengagement.Activities.EngagementCard_EditorCardPage;

// ─────────────────────────────────────────────────────────────
// ColorConfirmListener — Confirm colour from picker dialog
// Mode 0 = background colour, 1 = font colour, 2 = shadow colour
// ─────────────────────────────────────────────────────────────
public final class ColorConfirmListener implements View.OnClickListener {

    public final int        mode;
    /**
     * Declared as a plain RecyclerView.Adapter, but the constructor only accepts an
     * EditorStyleAdapter, and every branch casts it back to reach the editor page.
     */
    public final RecyclerView.Adapter styleAdapter;
    public final Dialog     dialog;
    public final ColorPickerDialogBinding pickerBinding;

    public ColorConfirmListener(EditorStyleAdapter styleAdapter, Dialog dialog,
                         ColorPickerDialogBinding pickerBinding, int mode) {
        this.mode          = mode;
        this.styleAdapter  = styleAdapter;
        this.dialog        = dialog;
        this.pickerBinding = pickerBinding;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {

            case 0: { // Background colour
                EditorStyleAdapter adapter = (EditorStyleAdapter) styleAdapter;
                dialog.dismiss();
                EngagementCard_EditorCardPage page = adapter.editorCardPage;
                // Alpha is dropped from the stored hex, because transparency comes from the
                // sticker's separate background opacity value.
                page.selectedTextSticker.setBg_color_hax(String.format("#%06X",
                        Integer.valueOf(0xffffff & pickerBinding.colorPicker.getColor())));
                // Clearing the drawable and setting the texture position to -1 lets a solid colour
                // replace any texture. The texture list is then refreshed so it is redrawn with
                // the cleared position.
                page.selectedTextSticker.textView.setBackground(null);
                page.selectedTextSticker.setTexture_position(-1);
                EngagementCard_EditorCardPage.editorCardBinding.textureRecycler.getAdapter().notifyDataSetChanged();
                // Opacity is kept as a percentage, so a stored 50 is passed to withAlphaScale as
                // 0.5 together with the freshly picked colour.
                page.selectedTextSticker.textView.setBackgroundColor(EngagementCard_EditorCardPage.withAlphaScale(page,
                        pickerBinding.colorPicker.getColor(),
                        page.selectedTextSticker.getBg_color_opacity() / 100.0f));
                adapter.notifyDataSetChanged();
                break;
            }

            case 1: { // Font colour
                EditorStyleAdapter adapter = (EditorStyleAdapter) styleAdapter;
                dialog.dismiss();
                EngagementCard_EditorCardPage page = adapter.editorCardPage;
                page.selectedTextSticker.setColor_hax(String.format("#%06X",
                        Integer.valueOf(0xffffff & pickerBinding.colorPicker.getColor())));
                page.selectedTextSticker.setColorText(pickerBinding.colorPicker.getColor());
                adapter.notifyDataSetChanged();
                break;
            }

            default: { // Shadow colour
                EditorStyleAdapter adapter = (EditorStyleAdapter) styleAdapter;
                dialog.dismiss();
                EngagementCard_EditorCardPage page = adapter.editorCardPage;
                page.selectedTextSticker.setShadow_color_hax(String.format("#%06X",
                        Integer.valueOf(0xffffff & pickerBinding.colorPicker.getColor())));
                // The radius and both offsets all equal the shadow opacity divided by 20; opacity
                // 40 gives a radius of 2 and offsets of 2 to the right and down. The colour is
                // reparsed from the six-digit hex just stored, so the shadow colour carries no
                // alpha byte of its own.
                page.selectedTextSticker.textView.setShadowLayer(
                        page.selectedTextSticker.getShadow_color_opacity() / 20.0f,
                        page.selectedTextSticker.getShadow_color_opacity() / 20.0f,
                        page.selectedTextSticker.getShadow_color_opacity() / 20.0f,
                        Color.parseColor(page.selectedTextSticker.getShadow_color_hax()));
                page.selectedTextSticker.textView.invalidate();
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
