package app.model;

import java.util.ArrayList;

/**
 * Layout of one card in the 1053 x 1793 card space: the photo frame first in elementBounds, then
 * the card's texts with their colour and font.
 */
public final class CardLayoutData {

    /**
     * Pixel box in card space. Example: the first card's frame (250, 140, 553, 700) spans x 250 to
     * 803 and y 140 to 840.
     */
    public static class Element {
        public final int left;
        public final int top;
        public final int width;
        public final int height;

        public Element(int left, int top, int width, int height) {
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
        }
    }

    public static final class TextElement extends Element {
        public final String text;
        public final String colorHex;
        public final String fontName;

        public TextElement(String text, String colorHex, String fontName, int left, int top, int width, int height) {
            super(left, top, width, height);
            this.text = text;
            this.colorHex = colorHex;
            this.fontName = fontName;
        }
    }

    public final ArrayList<Element> elementBounds = new ArrayList<>();
    public final ArrayList<TextElement> textElements = new ArrayList<>();

    /**
     * elementBounds only ever holds the photo frame, at index 0; texts keep the order given, and
     * none gives an empty textElements.
     */
    public CardLayoutData(Element photoFrame, TextElement... texts) {
        elementBounds.add(photoFrame);
        for (TextElement text : texts) {
            textElements.add(text);
        }
    }
}
