package app.sticker;

public final class StickerStyle {
    public final float size;
    public final int color;

    /**
     * Only fontSize and shadowColor are kept. backgroundLottie and strokeWidth are ignored.
     */
    public StickerStyle(float fontSize, float backgroundLottie, float strokeWidth, int shadowColor) {
        this.size = fontSize;
        this.color = shadowColor;
    }
}
