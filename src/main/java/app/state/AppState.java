package app.state;

import android.content.Intent;
import android.graphics.Bitmap;

import java.util.ArrayList;

import app.model.CardLayoutData;
import app.model.CardLayoutData.Element;
import app.model.CardLayoutData.TextElement;

/**
 * State shared by the template selection and the card editor: the chosen card (0-based; its art
 * folder is Data/Cards/cardIndex+1), the user's photo, and the layouts of the cards.
 */
public final class AppState {

    /**
     * Indexes getCardLayouts(), so it must stay within 0 to 3. Static, so it lasts only as long as
     * the process.
     */
    public static int cardIndex;
    /**
     * Static, so the bitmap stays in memory after the editor closes, until it is replaced or the
     * process ends.
     */
    public static Bitmap selectedPhoto;
    /** A gallery pick while it is decoded; it becomes selectedPhoto once it is shown. */
    public static Bitmap tmpBitmap;
    public static Intent pendingIntent;

    private AppState() {
    }

    /**
     * One layout per card folder, in folder order. The photo frame's left and top match the
     * offsets PreviewMarginUpdater re-applies for the same card.
     */
    public static ArrayList<CardLayoutData> getCardLayouts() {
        // A new list and new elements on every call, so a caller may change what it gets without
        // affecting anyone else.
        ArrayList<CardLayoutData> layouts = new ArrayList<>();
        // Frame ends at 140 + 700 = 840 and the first text starts at 860. Texts at left 60 and
        // width 933 end at 993, leaving 60 to the 1053 edge; the last ends at 1420 + 280 = 1700,
        // under 1793.
        layouts.add(new CardLayoutData(new Element(250, 140, 553, 700),
                new TextElement("We are getting engaged", "#C2185B", "1First.ttf", 60, 860, 933, 220),
                new TextElement("Aarav & Diya", "#880E4F", "2Second.ttf", 60, 1090, 933, 300),
                new TextElement("Saturday, 12 December at 7 PM", "#333333", "2Second.ttf", 90, 1420, 873, 280)));
        // Frame ends at 250 + 600 = 850; the first text starts at 880, 30 below it.
        layouts.add(new CardLayoutData(new Element(390, 250, 500, 600),
                new TextElement("Engagement Ceremony", "#1A237E", "2Second.ttf", 60, 880, 933, 220),
                new TextElement("Rohan & Meera", "#B71C1C", "1First.ttf", 60, 1110, 933, 300),
                new TextElement("Sunday, 3 March, Green Garden Hall", "#212121", "2Second.ttf", 90, 1440, 873, 280)));
        // Frame ends at 170 + 760 = 930; the first text starts at 960.
        layouts.add(new CardLayoutData(new Element(170, 170, 713, 760),
                new TextElement("Save the Date", "#4A148C", "2Second.ttf", 60, 960, 933, 220),
                new TextElement("Kabir & Anaya", "#E65100", "1First.ttf", 60, 1190, 933, 300),
                new TextElement("Join us for our engagement", "#263238", "2Second.ttf", 90, 1500, 873, 260)));
        layouts.add(new CardLayoutData(new Element(200, 200, 653, 740),
                new TextElement("You are invited", "#004D40", "1First.ttf", 60, 970, 933, 220),
                new TextElement("Vivaan & Ira", "#AD1457", "2Second.ttf", 60, 1200, 933, 300),
                new TextElement("Friday, 20 May, 6 PM, Lake View Lawns", "#37474F", "2Second.ttf", 90, 1510, 873, 260)));
        return layouts;
    }
}
