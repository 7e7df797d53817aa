package app.editor;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.k3_2;

import ob.invite.card.invitationengagement.Activities.EngagementCard_EditorCardPage;
import ob.invite.card.invitationengagement.Colorpicker.EngagementCard_ColorPickerView;

// ─────────────────────────────────────────────────────────────
// ColorConfirmListener — Confirm colour from picker dialog
// Mode 0 = background colour, 1 = font colour, 2 = shadow colour
// ─────────────────────────────────────────────────────────────
public final class ColorConfirmListener implements View.OnClickListener {

    /**
     * 0 background, 1 font, any other value shadow.
     */
    public final int        mode;
    public final j1.f0_2 holder;
    public final Dialog     dialog;
    public final k3_2 pickerBinding;

    public ColorConfirmListener(EditorStyleAdapter holder, Dialog dialog,
                         k3_2 pickerBinding, int mode) {
        this.mode          = mode;
        this.holder        = holder;
        this.dialog        = dialog;
        this.pickerBinding = pickerBinding;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {

            case 0: { // Background colour
                EditorStyleAdapter adapter = (EditorStyleAdapter) holder;
                // The dialog is dismissed before applying the colour, so a failure below still
                // closes it.
                dialog.dismiss();
                EngagementCard_EditorCardPage page = adapter.page;
                // The stored hex drops alpha; opacity is kept separately and applied at draw time.
                page.presenter.setBg_color_hax(String.format("#%06X",
                        Integer.valueOf(0xffffff & ((EngagementCard_ColorPickerView) pickerBinding.o).getColor())));
                // The drawable is cleared and texture position set to -1 so a texture no longer
                // covers the new colour.
                page.presenter.textView.setBackground(null);
                page.presenter.setTexture_position(-1);
                EngagementCard_EditorCardPage.binding.textureRecycler.getAdapter().c();
                page.presenter.textView.setBackgroundColor(EngagementCard_EditorCardPage.withAlphaScale(page,
                        ((EngagementCard_ColorPickerView) pickerBinding.o).getColor(),
                        page.presenter.getBg_color_opacity() / 100.0f));
                adapter.c();
                break;
            }

            case 1: { // Font colour
                EditorStyleAdapter adapter = (EditorStyleAdapter) holder;
                dialog.dismiss();
                EngagementCard_EditorCardPage page = adapter.page;
                page.presenter.setColor_hax(String.format("#%06X",
                        Integer.valueOf(0xffffff & ((EngagementCard_ColorPickerView) pickerBinding.o).getColor())));
                // The text uses the full picker colour, alpha included, while only six hex digits
                // are stored.
                page.presenter.setColorText(((EngagementCard_ColorPickerView) pickerBinding.o).getColor());
                adapter.c();
                break;
            }

            default: { // Shadow colour
                EditorStyleAdapter adapter = (EditorStyleAdapter) holder;
                dialog.dismiss();
                EngagementCard_EditorCardPage page = adapter.page;
                page.presenter.setShadow_color_hax(String.format("#%06X",
                        Integer.valueOf(0xffffff & ((EngagementCard_ColorPickerView) pickerBinding.o).getColor())));
                // Shadow radius and offsets all come from opacity / 20, so 100 gives 5.0.
                page.presenter.textView.setShadowLayer(
                        page.presenter.getShadow_color_opacity() / 20.0f,
                        page.presenter.getShadow_color_opacity() / 20.0f,
                        page.presenter.getShadow_color_opacity() / 20.0f,
                        Color.parseColor(page.presenter.getShadow_color_hax()));
                page.presenter.textView.invalidate();
                adapter.c();
                break;
            }
        }
    }
}
