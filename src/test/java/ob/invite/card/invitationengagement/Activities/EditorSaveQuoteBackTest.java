package ob.invite.card.invitationengagement.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.sticker.StickerTextView;
import app.state.AppState;
import databinding.EditorCardBinding;
import ob.invite.card.invitationengagement.R;

/** Quote, save and back of the card editor. */
@RunWith(RobolectricTestRunner.class)
public class EditorSaveQuoteBackTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private EngagementCard_EditorCardPage page;
    private EditorCardBinding binding;

    @Before
    public void openEditorOnFirstCard() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // isCardChanged is static and carries over from earlier tests.
        EngagementCard_EditorCardPage.isCardChanged = false;
        AppState.selectedPhoto = null;
        // Saving writes under the first external media dir. Robolectric may report none, so one is
        // added.
        if (app.getExternalMediaDirs().length == 0) ShadowEnvironment.addExternalDir("sdcard");
        // The first page prepares the database and extracts the cards, as a user's first start does.
        Robolectric.buildActivity(EngagementCard_FirstPage.class).setup();
        idle(100);
        AppState.cardIndex = 0;
        page = Robolectric.buildActivity(EngagementCard_EditorCardPage.class, new Intent(app, EngagementCard_EditorCardPage.class)).setup().get();
        idle(600);
        binding = EngagementCard_EditorCardPage.editorCardBinding;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void pickedQuoteBecomesSelectedTextStickerAndCancelAddsNothing() {
        // The card's own texts are already stickers, so counts are taken relative to this.
        int before = EngagementCard_EditorCardPage.textStickers.size();
        binding.quotesBtn.performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(EngagementCard_Quotes.class.getName(), pick.getComponent().getClassName());

        // Back out of the quotes screen: nothing is added, and no photo-pick toast shows.
        shadowOf(page).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals(before, EngagementCard_EditorCardPage.textStickers.size());
        assertNull(ShadowToast.getLatestToast());

        // The quotes page is built from the exact intent the editor started.
        Activity quotes = Robolectric.buildActivity(EngagementCard_Quotes.class, pick).setup().get();
        ListView list = quotes.findViewById(R.id.quotesList);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(quotes.isFinishing());
        Intent result = shadowOf(quotes).getResultIntent();
        String quote = result.getStringExtra("text");
        assertFalse(quote.isEmpty());

        // The quotes page's own result intent is passed back under the original request.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, result);
        idle(600);
        assertNull(ShadowToast.getLatestToast());
        assertEquals(before + 1, EngagementCard_EditorCardPage.textStickers.size());
        StickerTextView sticker = EngagementCard_EditorCardPage.textStickers.get(before);
        assertEquals(quote, sticker.textView.getText().toString());
        assertSame(sticker, page.selectedTextSticker);
        assertSame(binding.middleLayout, sticker.getParent());
        // The add-text defaults: black, full opacity, default font, no texture; the text tools open.
        assertEquals("#000000", sticker.getColor_hax());
        assertEquals("1First.ttf", sticker.getFont_name());
        assertEquals(-1, sticker.getTexture_position());
        assertEquals(View.VISIBLE, binding.toolbarPanel.getVisibility());
        assertEquals(View.GONE, binding.mainToolsPanel.getVisibility());
        assertEquals(View.VISIBLE, binding.textOptionsLayout.getVisibility());
    }

    @Test
    public void saveWritesCardPngThenPreviewAndSavedGridShowIt() throws InterruptedException {
        // Once save starts, the handles are hidden before the card is drawn, so the picture holds
        // none of them.
        StickerTextView text = EngagementCard_EditorCardPage.textStickers.get(0);
        binding.saveBtn.performClick();
        Dialog saving = ShadowDialog.getLatestDialog();
        assertTrue(saving.isShowing());
        assertEquals("Saving Invitation Card....", ((TextView) saving.findViewById(R.id.messageText)).getText().toString());
        assertEquals(View.GONE, text.closeButton.getVisibility());
        assertEquals(View.GONE, text.outlineView.getVisibility());

        // The card is drawn on a background thread; the result comes back through the main looper.
        Intent preview = null;
        // Polls for up to 200 × 25 ms = 5 s of real time, because drawing runs off the looper.
        // idle(10) then runs the result the drawing thread posted.
        for (int i = 0; i < 200 && preview == null; i++) {
            Thread.sleep(25);
            idle(10);
            preview = shadowOf(page).peekNextStartedActivity();
        }
        assertNotNull(preview);
        // By the time the preview is started, the saving dialog is gone and the editor is
        // finishing.
        assertFalse(saving.isShowing());
        assertTrue(page.isFinishing());
        assertEquals(EngagementCard_PreviewImage.class.getName(), preview.getComponent().getClassName());
        String path = preview.getStringExtra("image_uri1");
        File png = new File(path);
        // The file goes in a folder named after the app, under the first external media dir.
        assertEquals(new File(app.getExternalMediaDirs()[0], app.getString(R.string.app_name)), png.getParentFile());
        assertTrue(png.getName().endsWith(".png"));
        // The path is handed to the media scanner so that gallery apps list the new file.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        Bitmap saved = BitmapFactory.decodeFile(path);
        // The card's size, with the card art drawn in it (a corner clear of the texts).
        assertEquals(binding.cardImage.getWidth(), saved.getWidth());
        assertEquals(binding.cardImage.getHeight(), saved.getHeight());
        Bitmap art = ((BitmapDrawable) binding.cardImage.getDrawable()).getBitmap();
        // Pixel (2, 2) is a corner clear of the texts, so it must match the art exactly.
        assertEquals(art.getPixel(2, 2), saved.getPixel(2, 2));

        Activity previewPage = Robolectric.buildActivity(EngagementCard_PreviewImage.class, preview).setup().get();
        idle(100);
        assertFalse(previewPage.isFinishing());
        ImageView shown = previewPage.findViewById(R.id.imageView_preview);
        assertEquals(saved.getWidth(), ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

        Activity savedCards = Robolectric.buildActivity(EngagementCard_SavedCake.class).setup().get();
        idle(100);
        GridView grid = savedCards.findViewById(R.id.gridView_savedcakes);
        // Robolectric gives each test fresh storage, so this save is the only card in the grid.
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void saveInPhotoModeWithoutPhotoIsRefused() {
        binding.photoBgBtn.performClick();
        assertEquals(View.VISIBLE, binding.addUserPhoto.getVisibility());
        // If the same dialog is still the latest after the save tap, the refused save opened no
        // progress dialog.
        Dialog shown = ShadowDialog.getLatestDialog();
        binding.saveBtn.performClick();
        assertEquals("Add photo to save card", ShadowToast.getTextOfLatestToast());
        assertSame(shown, ShadowDialog.getLatestDialog());
        // The idle gives any delayed save step time to run before checking that nothing started.
        idle(600);
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }

    @Test
    public void backAsksFirstNoStaysYesCloses() {
        binding.backBtn.performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // "No" only dismisses the dialog; the page stays open.
        exit.findViewById(R.id.exitNo).performClick();
        assertFalse(exit.isShowing());
        assertFalse(page.isFinishing());

        // System back asks the same question.
        page.onBackPressed();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        again.findViewById(R.id.exitYes).performClick();
        assertFalse(again.isShowing());
        assertTrue(page.isFinishing());
    }
}
