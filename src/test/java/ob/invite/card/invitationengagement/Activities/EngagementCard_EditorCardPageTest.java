package ob.invite.card.invitationengagement.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;

import app.model.CardLayoutData;
import app.state.AppState;
import databinding.EditorCardBinding;
import ob.invite.card.invitationengagement.R;

/** Card data extraction, template selection and the editor opening on the chosen card. */
@RunWith(RobolectricTestRunner.class)
public class EngagementCard_EditorCardPageTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void runPreparationInline() {
        // Background tasks now run on the calling thread, so preparation finishes during setup or
        // a click, but anything they post still waits on the paused main looper until idle() runs
        // it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // These are static and outlive a test; reset them so a flag or photo left by an earlier
        // test can't change which card the editor shows.
        EngagementCard_EditorCardPage.isCardChanged = false;
        AppState.selectedPhoto = null;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** First page as a user starts it (data prepared), then its template tile. */
    private EngagementCard_TemplateSelection openTemplatesFromFirstPage() {
        // Without storage permission the tile requests permissions instead of starting the
        // templates screen.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EngagementCard_FirstPage first = Robolectric.buildActivity(EngagementCard_FirstPage.class).setup().get();
        idle(100);
        first.findViewById(R.id.lay_template).performClick();
        idle(100);
        // Built from the intent the first page actually started, so whatever it carries reaches
        // the templates screen.
        return Robolectric.buildActivity(EngagementCard_TemplateSelection.class, shadowOf(first).getNextStartedActivity()).setup().get();
    }

    private static void tapTemplate(EngagementCard_TemplateSelection templates, int position) {
        idle(100);
        RecyclerView grid = templates.findViewById(R.id.templateRecycler);
        // findViewHolderForAdapterPosition gives null for a position that has not been laid out,
        // so the idle above must let the grid lay out first.
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.template_iv).performClick();
    }

    private static EngagementCard_EditorCardPage openEditor(Intent intent) {
        EngagementCard_EditorCardPage page = Robolectric.buildActivity(EngagementCard_EditorCardPage.class, intent).setup().get();
        // Gives the editor time to load the card and size its views before they are measured.
        idle(600);
        return page;
    }

    /** Centre pixel of a card's extracted art. */
    private int artColor(int card, String art) {
        Bitmap bitmap = BitmapFactory.decodeFile(app.getFilesDir() + "/Data/Cards/" + card + "/" + art);
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * cardIndex counts layouts from 0, while card art folders count from 1, so card index 1 is
     * checked against folder 2's art.
     */
    private static void assertShowsCard(EngagementCard_EditorCardPage page, int cardIndex, int artColor) {
        EditorCardBinding binding = EngagementCard_EditorCardPage.editorCardBinding;
        // A zero width would mean the card was never laid out, and the frame check below would
        // then compare zero with zero.
        assertTrue(binding.cardImage.getWidth() > 0);
        Bitmap shown = ((BitmapDrawable) binding.cardImage.getDrawable()).getBitmap();
        assertEquals(artColor, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        CardLayoutData layout = AppState.getCardLayouts().get(cardIndex);
        assertEquals(layout.textElements.size(), EngagementCard_EditorCardPage.textStickers.size());
        for (int i = 0; i < layout.textElements.size(); i++) {
            assertEquals(layout.textElements.get(i).text, EngagementCard_EditorCardPage.textStickers.get(i).textView.getText().toString());
            assertEquals(layout.textElements.get(i).fontName, EngagementCard_EditorCardPage.textStickers.get(i).getFont_name());
        }
        // The photo frame is sized from the layout's first bounds, in the shown card's scale.
        assertEquals(layout.elementBounds.get(0).width * binding.cardImage.getWidth() / 1053, binding.photoFrame.getLayoutParams().width);
    }

    @Test
    public void firstPagePreparationExtractsCardsFontsAndStickers() {
        EngagementCard_FirstPage first = Robolectric.buildActivity(EngagementCard_FirstPage.class).setup().get();
        idle(100);
        File data = new File(app.getFilesDir(), "Data");
        // Card folders are numbered 1 to the layout count.
        for (int card = 1; card <= AppState.getCardLayouts().size(); card++) {
            assertTrue(new File(data, "Cards/" + card + "/with_photo.webp").isFile());
            assertTrue(new File(data, "Cards/" + card + "/without_photo.webp").isFile());
        }
        assertTrue(new File(data, "Fonts/1First.ttf").isFile());
        assertEquals(3, new File(data, "Stickers").listFiles().length);
        // Preparation ran inline, so its dialog is already dismissed when setup returns.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(first.isFinishing());
    }

    @Test
    public void templateTapOpensEditorOnThatCard() {
        EngagementCard_TemplateSelection templates = openTemplatesFromFirstPage();
        RecyclerView grid = templates.findViewById(R.id.templateRecycler);
        assertEquals(AppState.getCardLayouts().size(), grid.getAdapter().getItemCount());
        tapTemplate(templates, 1);
        Intent next = shadowOf(templates).getNextStartedActivity();
        assertEquals(EngagementCard_EditorCardPage.class.getName(), next.getComponent().getClassName());
        // cardIndex is the zero-based position of the tapped tile.
        assertEquals(1, AppState.cardIndex);

        EngagementCard_EditorCardPage page = openEditor(next);
        assertShowsCard(page, 1, artColor(2, "without_photo.webp"));
        // The centre-pixel checks can only tell cards apart if their art differs there.
        assertNotEquals(artColor(1, "without_photo.webp"), artColor(2, "without_photo.webp"));
        // A new EditText carries the default typeface, so a match would mean the first sticker
        // never got the extracted font.
        Typeface defaultFace = new android.widget.EditText(page).getTypeface();
        assertNotEquals(defaultFace, EngagementCard_EditorCardPage.textStickers.get(0).textView.getTypeface());
        EditorCardBinding binding = EngagementCard_EditorCardPage.editorCardBinding;
        assertEquals(2, binding.fontRecycler.getAdapter().getItemCount());
        // Both lists hold entries beyond their source arrays: the colour adapter has one more than
        // colorItems, which has three more than textColors.
        assertEquals(EngagementCard_EditorCardPage.colorItems.size() + 1, binding.colorList.getAdapter().getItemCount());
        assertEquals(page.textColors.length + 3, EngagementCard_EditorCardPage.colorItems.size());
        assertEquals(page.textureResIds.length + 1, binding.textureRecycler.getAdapter().getItemCount());
        assertEquals(3, binding.stickerRecycler.getAdapter().getItemCount());
    }

    @Test
    public void changeCardReturnsOkAndEditorReloadsOnTheNewCard() {
        // Run only so the first page prepares the card data the editor reads; the templates screen
        // it returns is not used.
        openTemplatesFromFirstPage();
        AppState.cardIndex = 0;
        EngagementCard_EditorCardPage page = openEditor(new Intent(app, EngagementCard_EditorCardPage.class));
        EngagementCard_EditorCardPage.editorCardBinding.changeCardBtn.performClick();
        // Set while a card change is in progress; the template tap clears it again.
        assertTrue(EngagementCard_EditorCardPage.isCardChanged);
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;

        EngagementCard_TemplateSelection templates = Robolectric.buildActivity(EngagementCard_TemplateSelection.class, pick).setup().get();
        tapTemplate(templates, 2);
        assertTrue(templates.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(templates).getResultCode());
        assertFalse(EngagementCard_EditorCardPage.isCardChanged);
        assertEquals(2, AppState.cardIndex);

        // Builds made separately are not linked, so the result is handed to the editor by hand, as
        // the system would on return.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, null);
        idle(600);
        assertShowsCard(page, 2, artColor(3, "without_photo.webp"));
    }

    @Test
    public void backFromChangeCardReturnsToTheEditorOnItsCard() {
        openTemplatesFromFirstPage();
        AppState.cardIndex = 0;
        EngagementCard_EditorCardPage page = openEditor(new Intent(app, EngagementCard_EditorCardPage.class));
        EngagementCard_EditorCardPage.editorCardBinding.changeCardBtn.performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).clearNextStartedActivities();

        EngagementCard_TemplateSelection templates = Robolectric.buildActivity(EngagementCard_TemplateSelection.class, pick).setup().get();
        templates.findViewById(R.id.imageButton_back).performClick();
        idle(200);
        assertTrue(templates.isFinishing());
        // Back must only close the picker, never start another screen.
        assertNull(shadowOf(templates).getNextStartedActivity());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(templates).getResultCode());
        shadowOf(page).receiveResult(pick, Activity.RESULT_CANCELED, null);
        idle(600);
        // A cancelled pick leaves the editor on its original card 0, whose art is in folder 1.
        assertShowsCard(page, 0, artColor(1, "without_photo.webp"));

        // A later template tap from the first page opens the editor on the tapped card.
        EngagementCard_TemplateSelection fresh = openTemplatesFromFirstPage();
        tapTemplate(fresh, 1);
        assertEquals(EngagementCard_EditorCardPage.class.getName(), shadowOf(fresh).getNextStartedActivity().getComponent().getClassName());
    }
}
