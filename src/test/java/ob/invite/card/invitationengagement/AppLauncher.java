package ob.invite.card.invitationengagement;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app in its host, Robolectric, as a phone's launcher would: the manifest's launcher activity is
 * started, the main looper runs past the splash, each activity the app starts is brought to the front, and the
 * activity in front is printed and its window saved as target/screenshot.png. Run: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowChoreographer.setPaused(true); // frames advance with the main looper's clock, as on a phone
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first manifest activity for MAIN/LAUNCHER. get(0) throws if there is none.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        // The same intent keeps ACTION_MAIN and the launcher category, as a launcher sends them.
        Intent intent = main.setClassName(app, launcher.activityInfo.name);
        Activity front = null;
        // Follows each started activity until one starts nothing within the idle time.
        while (intent != null) {
            front = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // 4 s runs past the splash's 3 s delay.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            // Reads starts recorded for the whole application, so it catches starts made by any
            // activity.
            intent = shadowOf(app).getNextStartedActivity();
        }
        System.out.println("Activity in front: " + front.getClass().getName());
        View window = front.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the decor view must have been laid
        // out.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        // Resolved against the working directory, the module root under Maven.
        File file = new File("target", "screenshot.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
