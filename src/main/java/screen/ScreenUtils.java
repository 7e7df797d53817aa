package screen;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window helpers for full-screen pages.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static void applyFullScreen(Activity activity) {
        // The same flag is passed as both value and mask, so only FLAG_FULLSCREEN changes.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static int getScreenHeight(Activity activity) {
        // This is the current display height in pixels, which changes when the screen turns.
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
