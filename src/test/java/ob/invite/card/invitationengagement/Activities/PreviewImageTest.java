package ob.invite.card.invitationengagement.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import ob.invite.card.invitationengagement.R;
import ob.invite.card.invitationengagement.utilits.EngagementCard_RatioImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The preview of one saved card. */
@RunWith(RobolectricTestRunner.class)
public class PreviewImageTest {
    File card;
    Activity activity;

    @Before
    public void setUp() throws IOException {
        // A 90x160 solid red PNG, named as cards are saved, in the folder the grid lists.
        card = SavedCakeTest.png("Engagement invitation card_1.png", 0xFFFF0000);
        // The extra holds an absolute file path, not a URI.
        activity = Robolectric.buildActivity(EngagementCard_PreviewImage.class,
                new Intent().putExtra("image_uri1", card.getAbsolutePath())).setup().get();
        // Lets work posted to the main looper finish before the image is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The grid must be reopened with CLEAR_TOP, and the preview must finish.
     */
    private void assertOpensGrid() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EngagementCard_SavedCake.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsCardInNineBySixteenSharesAndDeletes() {
        EngagementCard_RatioImage preview = activity.findViewById(R.id.imageView_preview);
        Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        // The bitmap keeps the file's own 90 px width. (45, 80) is the centre of the 90x160 card.
        assertEquals(90, shown.getWidth());
        assertEquals(0xFFFF0000, shown.getPixel(45, 80));
        assertTrue(preview.getHeight() > 0);
        // Width is height * 9 / 16 in integer division. For example, height 1600 gives width 900.
        assertEquals(preview.getHeight() * 9 / 16, preview.getWidth());

        activity.findViewById(R.id.imageView_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals(Uri.fromFile(card), share.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.imageView_delete).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to delete this engagement card?", shadowOf(ask).getMessage().toString());
        // "No" must leave the file in place.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(card.exists());
        activity.findViewById(R.id.imageView_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(card.exists());
        // After deletion, the first broadcast is a media scan of the deleted file's Uri.
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        assertEquals(Uri.fromFile(card), scan.getData());
        assertOpensGrid();
    }

    @Test
    public void backShowsAdsDialogThenGridAfterOneAndHalfSeconds() {
        activity.findViewById(R.id.imageView_back).performClick();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Showing ads...", shadowOf(dialog).getMessage().toString());
        // 1400 ms is short of the 1500 ms delay; the next 100 ms reaches it exactly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(dialog.isShowing());
        assertOpensGrid();
    }

    @Test
    public void withoutImageExtraToastsAndCloses() {
        // Without "image_uri1" the screen shows a toast and closes.
        Activity empty = Robolectric.buildActivity(EngagementCard_PreviewImage.class).setup().get();
        assertEquals(empty.getString(R.string.engagementcard_Imgpikc), ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());
    }
}
