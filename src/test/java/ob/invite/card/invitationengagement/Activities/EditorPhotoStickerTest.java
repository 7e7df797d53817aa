package ob.invite.card.invitationengagement.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.getkeepsafe.taptargetview.TapTargetView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import app.state.AppState;
import databinding.EditorCardBinding;
import editor.touch.ImageStickerView;
import ob.invite.card.invitationengagement.R;

/** The editor's user photo (gallery pick, photo mode) and its image stickers, on a 1080 px wide phone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class EditorPhotoStickerTest {

    /**
     * The qualifiers give 360 dp at xxhdpi, which is 3 px per dp, so the screen is 1080 px wide.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private EngagementCard_EditorCardPage page;
    private EditorCardBinding b;

    /**
     * Advances the paused main looper's clock by ms, running every posted or delayed task that
     * falls due in that time.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** First page prepares the card data, then the editor opens on card 1 (as the template tap does). */
    @Before
    public void openEditor() {
        // Runs AsyncTask work inline, so background loading has finished by the next idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // AppState is static and outlives each test, so a photo from an earlier test is cleared
        // here.
        AppState.selectedPhoto = null;
        // The first page must run first: it prepares the card files the editor and centreOfArt
        // read.
        Robolectric.buildActivity(EngagementCard_FirstPage.class).setup();
        idle(100);
        // Index 0 is the card whose art lies under Data/Cards/1/, which is where centreOfArt reads
        // from.
        AppState.cardIndex = 0;
        page = Robolectric.buildActivity(EngagementCard_EditorCardPage.class, new Intent(app, EngagementCard_EditorCardPage.class)).setup().get();
        // 600 ms lets the editor's delayed layout steps run before the static binding is read.
        idle(600);
        b = EngagementCard_EditorCardPage.editorCardBinding;
    }

    /**
     * Compares only the centre pixel. This works only because the centres of the two art files
     * differ, which the first test checks.
     */
    private int centreOfShownCard() {
        Bitmap shown = ((BitmapDrawable) b.cardImage.getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    private int centreOfArt(String art) {
        Bitmap bitmap = BitmapFactory.decodeFile(app.getFilesDir() + "/Data/Cards/1/" + art);
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Taps add/change photo, checks the gallery request and answers it with the given data. */
    private void pickPhoto(View button, Intent data) {
        button.performClick();
        // A pick must have been started by the click, otherwise this returns null and the asserts
        // fail.
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // data may be null to stand for an answer without a Uri.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, data);
        idle(100);
    }

    private static Intent fileResult(File file) {
        return new Intent().setData(Uri.fromFile(file));
    }

    private int tutorialsShown() {
        // TapTargetView adds itself to the window's decor view, so counting such children counts
        // the tutorials on screen.
        ViewGroup decor = (ViewGroup) page.getWindow().getDecorView();
        int n = 0;
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof TapTargetView) n++;
        }
        return n;
    }

    /** A 400x200 JPEG whose EXIF says "rotate 90°": shown 100x200 after rotation and halving. */
    private File rotatedJpeg() throws IOException {
        // Wider than tall, so a skipped rotation would show 200x100 and fail the 100x200 size
        // checks.
        Bitmap photo = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        File file = new File(app.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // JPEG compress writes no orientation tag, so the EXIF is added afterwards. saveAttributes
        // rewrites the file in place.
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        return file;
    }

    @Test
    public void photoModeToggleAndGalleryPickShowPhotoInFrameWithOneTimeTutorial() throws IOException {
        assertFalse(page.photoMode);
        assertEquals(View.GONE, b.photoFrame.getVisibility());
        b.photoBgBtn.performClick();
        assertTrue(page.photoMode);
        assertEquals(View.VISIBLE, b.photoFrame.getVisibility());
        assertEquals(View.VISIBLE, b.addUserPhoto.getVisibility());
        assertEquals(centreOfArt("with_photo.webp"), centreOfShownCard());
        // Guards the art checks: if both arts had the same centre, the shown-art asserts could not
        // tell them apart.
        assertNotEquals(centreOfArt("with_photo.webp"), centreOfArt("without_photo.webp"));

        pickPhoto(b.addUserPhoto, fileResult(rotatedJpeg()));
        Bitmap shown = ((BitmapDrawable) b.userPhoto.getDrawable()).getBitmap();
        assertEquals(100, shown.getWidth());
        assertEquals(200, shown.getHeight());
        // The page shows the very bitmap it keeps in AppState, not a copy.
        assertSame(AppState.selectedPhoto, shown);
        assertEquals(View.VISIBLE, b.userPhoto.getVisibility());
        assertEquals(View.GONE, b.addUserPhoto.getVisibility());
        assertEquals(View.VISIBLE, b.changePhotoBtn.getVisibility());
        // RanBefore, in the page's private preferences, is set by the first good pick and keeps
        // the tutorial from showing again.
        assertTrue(page.getPreferences(Context.MODE_PRIVATE).getBoolean("RanBefore", false));
        assertEquals(1, tutorialsShown());

        // The change button picks again; the tutorial is not shown a second time.
        pickPhoto(b.changePhotoBtn, fileResult(rotatedJpeg()));
        // A second pick decodes a new bitmap, even from the same file.
        assertNotSame(shown, ((BitmapDrawable) b.userPhoto.getDrawable()).getBitmap());
        assertEquals(1, tutorialsShown());

        // Back to the card without a photo: plain art, no frame, no change button.
        b.photoBgBtn.performClick();
        assertFalse(page.photoMode);
        assertEquals(View.GONE, b.photoFrame.getVisibility());
        assertEquals(View.GONE, b.changePhotoBtn.getVisibility());
        assertEquals(centreOfArt("without_photo.webp"), centreOfShownCard());
        // And with the photo again: the kept photo is shown at once.
        b.photoBgBtn.performClick();
        assertEquals(View.VISIBLE, b.userPhoto.getVisibility());
        assertEquals(View.VISIBLE, b.changePhotoBtn.getVisibility());
        // The kept photo is shown again from AppState, without a new pick.
        assertSame(AppState.selectedPhoto, ((BitmapDrawable) b.userPhoto.getDrawable()).getBitmap());

        // A tap on the (pan/zoom) photo acts as a tap on the card: the sticker list closes.
        b.stickersBtn.performClick();
        // The panel must be open first, or seeing it closed would prove nothing.
        idle(100);
        assertEquals(View.VISIBLE, b.stickerListPanel.getVisibility());
        float x = b.userPhoto.getWidth() / 2f, y = b.userPhoto.getHeight() / 2f;
        // A down and an up at one point with no move make a tap. Idling 500 ms outlasts the
        // double-tap wait that a single tap is confirmed after.
        touch(b.userPhoto, MotionEvent.ACTION_DOWN, x, y);
        touch(b.userPhoto, MotionEvent.ACTION_UP, x, y);
        idle(500);
        assertEquals(View.GONE, b.stickerListPanel.getVisibility());
    }

    @Test
    public void unreadablePickShowsToastAndKeepsAddButtonOrEarlierPhoto() throws IOException {
        b.photoBgBtn.performClick();
        File junk = new File(app.getCacheDir(), "junk.jpg");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            // These bytes do not decode as any image format.
            out.write("not an image".getBytes());
        }
        pickPhoto(b.addUserPhoto, fileResult(junk));
        assertEquals("This photo is not valid, Try another", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // A null result with no Uri gets the same toast as an unreadable file.
        pickPhoto(b.addUserPhoto, null);
        assertEquals("This photo is not valid, Try another", ShadowToast.getTextOfLatestToast());
        assertNull(AppState.selectedPhoto);
        assertEquals(View.VISIBLE, b.addUserPhoto.getVisibility());
        assertEquals(View.GONE, b.changePhotoBtn.getVisibility());
        // A failed pick must not mark the tutorial as seen.
        assertFalse(page.getPreferences(Context.MODE_PRIVATE).getBoolean("RanBefore", false));

        // After a good pick, a bad one keeps that photo, also once photo mode is turned off and on.
        pickPhoto(b.addUserPhoto, fileResult(rotatedJpeg()));
        Bitmap chosen = AppState.selectedPhoto;
        ShadowToast.reset();
        pickPhoto(b.changePhotoBtn, fileResult(junk));
        assertEquals("This photo is not valid, Try another", ShadowToast.getTextOfLatestToast());
        b.photoBgBtn.performClick();
        // Off and on again shows the photo from AppState, so the earlier photo must have survived
        // the bad pick.
        b.photoBgBtn.performClick();
        assertSame(chosen, ((BitmapDrawable) b.userPhoto.getDrawable()).getBitmap());
        assertEquals(View.GONE, b.addUserPhoto.getVisibility());
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // x and y are in the view's own coordinates. The event is recycled after dispatch, as
        // MotionEvent.obtain requires.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger's drag from the view's centre, through the window, so the card's scroll view sees it too. */
    private void drag(View view, float dx, float dy) {
        // Screen coordinates are fed to the decor view as its own coordinates, which holds only
        // while the window sits at the screen's origin.
        View window = page.getWindow().getDecorView();
        float[] at = EditorTextStickerTest.centreOnScreen(view);
        touch(window, MotionEvent.ACTION_DOWN, at[0], at[1]);
        // A single move covers the full distance, so the handlers must act on the total offset
        // from the down point.
        touch(window, MotionEvent.ACTION_MOVE, at[0] + dx, at[1] + dy);
        touch(window, MotionEvent.ACTION_UP, at[0] + dx, at[1] + dy);
        idle(50);
    }

    @Test
    public void stickerFromListIsDraggedScaledRotatedStretchedAndDeleted() {
        b.stickersBtn.performClick();
        assertEquals(View.VISIBLE, b.stickerListPanel.getVisibility());
        idle(100);
        RecyclerView list = b.stickerRecycler;
        assertEquals(3, list.getAdapter().getItemCount());
        // A view holder exists only after layout, hence the idle before this lookup.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sticker_image).performClick();
        idle(100);

        ImageStickerView sticker = EngagementCard_EditorCardPage.selectedSticker;
        assertEquals(1, EngagementCard_EditorCardPage.imageStickers.size());
        assertSame(sticker, EngagementCard_EditorCardPage.imageStickers.get(0));
        assertSame(b.middleLayout, sticker.getParent());
        assertEquals(View.VISIBLE, sticker.del.getVisibility());
        assertTrue(((BitmapDrawable) ((ImageView) sticker.clipart).getDrawable()).getBitmap().getWidth() > 0);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) sticker.getLayoutParams();
        int left = lp.leftMargin, top = lp.topMargin;
        drag(sticker, 150, 100);
        // A move shifts the margins by exactly the finger's offset, with no scaling.
        assertEquals(left + 150, lp.leftMargin);
        assertEquals(top + 100, lp.topMargin);

        int width = sticker.getWidth(), height = sticker.getHeight();
        // The corner handle grows each side by twice the move: 40 px gives +80.
        drag(sticker.sacle, 40, 40);
        assertEquals(width + 80, sticker.getWidth());
        assertEquals(height + 80, sticker.getHeight());
        // Stretch one axis from the left and from the bottom, then rotate.
        width = sticker.getWidth();
        height = sticker.getHeight();
        // The left stretch handle dragged 30 px outward widens the sticker by 30 and leaves the
        // height alone.
        drag(sticker.hScaleHandle2, -30, 0);
        assertEquals(width + 30, sticker.getWidth());
        assertEquals(height, sticker.getHeight());
        drag(sticker.vScaleHandle, 0, 40);
        assertEquals(height + 40, sticker.getHeight());
        // A quarter turn about the centre, starting on the handle.
        float[] centre = EditorTextStickerTest.centreOnScreen(sticker), at = EditorTextStickerTest.centreOnScreen(sticker.rotate);
        // The target is the handle turned 90° about the centre: offset (dx, dy) becomes (-dy, dx),
        // so a handle 100 px right of centre ends 100 px below it. The drag is that target minus
        // the handle's start.
        drag(sticker.rotate, centre[0] - (at[1] - centre[1]) - at[0], centre[1] + (at[0] - centre[0]) - at[1]);
        // A 1° tolerance covers rounding of the pixel positions.
        assertEquals(90f, sticker.getRotation(), 1f);

        // The stickers button closes and reopens the list; a tap on the card hides the
        // sticker's handles and closes the list.
        b.stickersBtn.performClick();
        assertEquals(View.GONE, b.stickerListPanel.getVisibility());
        b.stickersBtn.performClick();
        assertEquals(View.VISIBLE, b.stickerListPanel.getVisibility());
        b.middleLayout.performClick();
        // A card tap hides the handles as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, sticker.del.getVisibility());
        assertEquals(View.GONE, b.stickerListPanel.getVisibility());

        // Its delete handle takes it off the card.
        sticker.showControls();
        sticker.del.performClick();
        assertNull(sticker.getParent());
        assertTrue(EngagementCard_EditorCardPage.imageStickers.isEmpty());
        assertNull(EngagementCard_EditorCardPage.selectedSticker);
    }
}
