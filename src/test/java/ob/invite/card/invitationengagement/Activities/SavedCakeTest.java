package ob.invite.card.invitationengagement.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import ob.invite.card.invitationengagement.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The saved cards grid over the PNG files of the app's media folder. */
@RunWith(RobolectricTestRunner.class)
public class SavedCakeTest {
    /**
     * Solid colours of the tick and select-all icons, compared at pixel (0, 0).
     */
    static final int SELECTED = 0xFF2E7D32, UNSELECTED = 0xFFE0E0E0, ALL = 0xFF1B5E20, NOT_ALL = 0xFF9E9E9E;
    File dir;
    Activity activity;

    /** The folder the editor saves cards to and the grid lists, on a mounted external storage. */
    static File cardsDir() {
        Context c = RuntimeEnvironment.getApplication();
        // The host may report no external media folder; one is added so index 0 exists.
        if (c.getExternalMediaDirs().length == 0) ShadowEnvironment.addExternalDir("sdcard");
        // Cards live in a folder named after the app inside the first media folder.
        return new File(c.getExternalMediaDirs()[0], c.getString(R.string.app_name));
    }

    static File png(String name, int color) throws IOException {
        File f = new File(cardsDir(), name);
        // Creates the folder if needed.
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    static int colour(ImageView v) {
        // Works only while the icon is a BitmapDrawable.
        return ((BitmapDrawable) v.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Before
    public void setUp() {
        dir = cardsDir();
        File[] old = dir.listFiles();
        // Removes cards left by earlier tests. listFiles returns null when the folder does not
        // exist.
        if (old != null) for (File f : old) f.delete();
    }

    private void open() {
        activity = Robolectric.buildActivity(EngagementCard_SavedCake.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private GridView grid() {
        // Idles before every read so cells reflect the latest taps.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.gridView_savedcakes);
    }

    private ImageView tick(int i) {
        return grid().getChildAt(i).findViewById(R.id.selectionimg);
    }

    private View image(int i) {
        // The card image is the first child of each grid cell.
        return ((ViewGroup) grid().getChildAt(i)).getChildAt(0);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    /** Taps delete, checks the question and answers it. */
    private void confirmDelete(String message, int answer) {
        view(R.id.deleteall).performClick();
        // The screen uses the androidx dialog; a platform AlertDialog would fail this cast.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        d.getButton(answer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gridListsCardsNewestFirstSelectsDeletesAndOpensPreview() throws IOException {
        // Created out of name order. The grid sorts names descending, so the order is 3000, 2000,
        // 1000 regardless of creation order.
        File a = png("Engagement invitation card_1000.png", 0xFFFF0000);
        File c = png("Engagement invitation card_3000.png", 0xFF00FF00);
        File b = png("Engagement invitation card_2000.png", 0xFF0000FF);
        open();
        assertEquals(3, grid().getAdapter().getCount());
        assertTrue(view(R.id.layout_nopictures).getVisibility() != View.VISIBLE);
        // Delete stays hidden while nothing is selected.
        assertEquals(View.GONE, view(R.id.deleteall).getVisibility());
        assertEquals(UNSELECTED, colour(tick(0)));

        // the tick selects one card, a second tap unselects it
        tick(1).performClick();
        assertEquals(SELECTED, colour(tick(1)));
        assertEquals(UNSELECTED, colour(tick(0)));
        assertEquals(View.VISIBLE, view(R.id.deleteall).getVisibility());
        tick(1).performClick();
        assertEquals(UNSELECTED, colour(tick(1)));
        assertEquals(View.GONE, view(R.id.deleteall).getVisibility());

        // select-all toggles all, then none; back clears a full selection
        ImageView all = activity.findViewById(R.id.selectall);
        all.performClick();
        assertEquals(ALL, colour(all));
        for (int i = 0; i < 3; i++) assertEquals(SELECTED, colour(tick(i)));
        all.performClick();
        assertEquals(NOT_ALL, colour(all));
        assertEquals(UNSELECTED, colour(tick(2)));
        all.performClick();
        // A third tap selects all again. Back must then clear the selection rather than leave.
        activity.onBackPressed();
        assertEquals(UNSELECTED, colour(tick(0)));
        assertFalse(activity.isFinishing());

        // a tap on a card opens its preview: the first one is the newest name
        image(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EngagementCard_PreviewImage.class.getName(), next.getComponent().getClassName());
        // Cell 0 is the card named 3000.
        assertEquals(c.getAbsolutePath(), next.getStringExtra("image_uri1"));
        assertTrue(activity.isFinishing());

        // all selected: delete asks, "No" keeps the files, "Yes" deletes them and shows the empty state
        open();
        view(R.id.selectall).performClick();
        confirmDelete("Do you want to delete these images?", DialogInterface.BUTTON_NEGATIVE);
        assertTrue(a.exists() && b.exists() && c.exists());
        // "No" kept the selection, so a second delete asks the same plural question.
        confirmDelete("Do you want to delete these images?", DialogInterface.BUTTON_POSITIVE);
        assertFalse(a.exists() || b.exists() || c.exists());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, view(R.id.layout_nopictures).getVisibility());
        assertEquals(View.GONE, view(R.id.selectall).getVisibility());
    }

    @Test
    public void deletesOnlyTheSelectedCard() throws IOException {
        // Names sort descending as c, b, a, so cell 1 is b. After b is deleted, cell 1 is a.
        File a = png("card_a.png", 0xFFFF0000);
        File b = png("card_b.png", 0xFF00FF00);
        File c = png("card_c.png", 0xFF0000FF);
        open();
        tick(1).performClick();
        confirmDelete("Do you want to delete this image?", DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.exists() && c.exists());
        assertFalse(b.exists());
        assertEquals(2, grid().getAdapter().getCount());
        // Deletion clears the selection.
        assertEquals(UNSELECTED, colour(tick(0)));
        assertEquals(View.GONE, view(R.id.deleteall).getVisibility());
        image(1).performClick();
        assertEquals(a.getAbsolutePath(), shadowOf(activity).getNextStartedActivity().getStringExtra("image_uri1"));
    }

    @Test
    public void emptyFolderShowsEmptyStateAndBackGoesToFirstPage() {
        // The folder exists but is empty, which differs from a missing folder.
        dir.mkdirs();
        open();
        assertEquals(View.VISIBLE, view(R.id.layout_nopictures).getVisibility());
        assertEquals(View.GONE, view(R.id.selectall).getVisibility());
        assertEquals(View.GONE, view(R.id.deleteall).getVisibility());
        view(R.id.imageButton_back).performClick();
        assertEquals(EngagementCard_FirstPage.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
