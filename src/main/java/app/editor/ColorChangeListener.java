package app.editor;

import android.view.View;

import androidx.appcompat.widget.k3_2;

import colorpicker.OnColorChangedListener;

import ob.invite.card.invitationengagement.Utilits.EngagementCard_MyARTextView;

// ─────────────────────────────────────────────────────────────
// ColorChangeListener — Live colour change in picker dialog
// Updates the hex label and preview view when the colour changes
// ─────────────────────────────────────────────────────────────
public final class ColorChangeListener implements OnColorChangedListener {

    public final int mode;
    public final k3_2 pickerBinding;

    public ColorChangeListener(k3_2 pickerBinding, int mode) {
        this.mode = mode;
        this.pickerBinding = pickerBinding;
    }

    @Override
    public void onColorChanged(int selectedColor, boolean fromUser, boolean fromHex) {
            // Every mode updates the preview swatch and hex label identically.
            switch (mode) {
                case 0:
                case 1:
                default: {
                    ((View) pickerBinding.l).setBackgroundColor(selectedColor);
                    ((EngagementCard_MyARTextView) pickerBinding.n).setText(
                            String.format("#%06X", 16777215 & selectedColor));
                    break;
                }
            }
        }

}
