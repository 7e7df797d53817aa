package ob.invite.card.invitationengagement.extra;

import ob.invite.card.invitationengagement.Activities.EngagementCard_FirstPage;

/**
 * Card template geometry is designed on a 1053x1793 card; these scale it to the screen size the
 * first page stores. The hints are the texts of a new card's empty fields.
 */
public class CardUtils {

    public static final float DESIGN_WIDTH = 1053f;
    public static final float DESIGN_HEIGHT = 1793f;
    public static String hisNameHint, herNameHint, dateHint, timeHint, venueHint;
    public static String defaultText;

    public static float scaleX(float x) {
        // Example: with a screenWidth of 1080, x 526.5 maps to 540.
        return x * EngagementCard_FirstPage.screenWidth / DESIGN_WIDTH;
    }

    public static float scaleY(float y) {
        return y * EngagementCard_FirstPage.screenHeight / DESIGN_HEIGHT;
    }

    /**
     * Widths follow the x scale and heights the y scale, so shapes stretch when the screen's
     * aspect differs from 1053:1793.
     */
    public static float scaleWidth(float width) {
        return scaleX(width);
    }

    public static float scaleHeight(float height) {
        return scaleY(height);
    }
}
