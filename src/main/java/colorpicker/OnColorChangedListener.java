package colorpicker;

/**
 * Told of each colour the picker view takes: fromUser when picked by touch, fromHex when set from a
 * hex value.
 */
public interface OnColorChangedListener {
    void onColorChanged(int color, boolean fromUser, boolean fromHex);
}
