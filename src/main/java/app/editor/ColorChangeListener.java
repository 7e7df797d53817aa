/*
 * Keeps a colour picker dialog's preview and hex label in step with the picker. Each colour change
 * paints the preview view and writes the colour as a six-digit uppercase hex string.
 */
package app.editor;

import databinding.ColorPickerDialogBinding;

import colorpicker.OnColorChangedListener;

// ─────────────────────────────────────────────────────────────
// ColorChangeListener — Live colour change in picker dialog
// Updates the hex label and preview view when the colour changes
// ─────────────────────────────────────────────────────────────
public final class ColorChangeListener implements OnColorChangedListener {

    public final int mode;
    public final ColorPickerDialogBinding pickerBinding;

    public ColorChangeListener(ColorPickerDialogBinding pickerBinding, int mode) {
        this.mode = mode;
        this.pickerBinding = pickerBinding;
    }

    @Override
    public void onColorChanged(int selectedColor, boolean fromUser, boolean fromHex) {
            // Modes 0 and 1 and any other value all reach the same branch, so the mode has no
            // effect on the behaviour here.
            switch (mode) {
                case 0:
                case 1:
                default: {
                    pickerBinding.colorPreview.setBackgroundColor(selectedColor);
                    // Masking with 0xFFFFFF drops the alpha byte, so the label always has six
                    // digits; for example, 0xFF3366CC formats as #3366CC.
                    pickerBinding.hexText.setText(
                            String.format("#%06X", 16777215 & selectedColor));
                    break;
                }
            }
        }

}
