package app.sticker;

public final class StickerStyle {
    public final float size;
    public final int color;

    /**
     * Only font and shadowColor are kept. backgroundLottie and strokeWidth are ignored.
     */
    public StickerStyle(float font, float backgroundLottie, float strokeWidth, int shadowColor) {
        this.size = font;
        this.color = shadowColor;
    }
}
