package ob.invite.card.invitationengagement.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import app.state.AppState;
import app.sticker.StickerTextView;
import databinding.EditorCardBinding;
import ob.invite.card.invitationengagement.R;

/** Add text, text-sticker handles and the Edit/Shadow/Background/Texture tabs. */
@RunWith(RobolectricTestRunner.class)
public class EditorTextStickerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private EngagementCard_EditorCardPage page;
    private EditorCardBinding b;

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** First page prepares the data; its template tile, then a template tap opens the editor. */
    @Before
    public void openEditor() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        EngagementCard_EditorCardPage.isCardChanged = false;
        AppState.selectedPhoto = null;
        // Granted up front, so no permission request interrupts the path through the template
        // pages.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EngagementCard_FirstPage first = Robolectric.buildActivity(EngagementCard_FirstPage.class).setup().get();
        idle(100);
        first.findViewById(R.id.lay_template).performClick();
        idle(100);
        EngagementCard_TemplateSelection templates = Robolectric.buildActivity(EngagementCard_TemplateSelection.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        idle(100);
        RecyclerView grid = templates.findViewById(R.id.templateRecycler);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.template_iv).performClick();
        page = Robolectric.buildActivity(EngagementCard_EditorCardPage.class, shadowOf(templates).getNextStartedActivity()).setup().get();
        idle(600);
        b = EngagementCard_EditorCardPage.editorCardBinding;
    }

    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * The points are in the view's own coordinates. A down and an up at the same point act as a
     * tap.
     */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        touch(view, MotionEvent.ACTION_DOWN, x0, y0);
        touch(view, MotionEvent.ACTION_MOVE, x1, y1);
        touch(view, MotionEvent.ACTION_UP, x1, y1);
        idle(50);
    }

    /** Where the centre of the view is on screen (also used by EditorPhotoStickerTest). */
    static float[] centreOnScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new float[]{at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    /** Taps a row of a style list (shown after its tab is opened). */
    private static void tapRow(RecyclerView list, int position, int viewId) {
        idle(50);
        // Rows get a view holder only once they are scrolled into view and laid out, so this idles
        // before and after the scroll.
        list.scrollToPosition(position);
        idle(50);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        idle(50);
    }

    private Dialog openAddTextDialog() {
        b.addTextBtn.performClick();
        // 10 ms is shorter than the delayed focus task, so the first test can still see the field
        // without focus.
        idle(10);
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the card's first text sticker, which makes it the one the tabs edit. */
    private StickerTextView selectCardText() {
        StickerTextView sticker = EngagementCard_EditorCardPage.textStickers.get(0);
        // A zero-length drag at (5, 5) is a tap, and a tap selects the sticker.
        drag(sticker.textView, 5, 5, 5, 5);
        assertSame(sticker, page.selectedTextSticker);
        return sticker;
    }

    private static void assertHandles(StickerTextView sticker, int visibility) {
        for (View handle : new View[]{sticker.closeButton, sticker.zoomButton, sticker.editButton, sticker.rotateButton, sticker.outlineView}) {
            assertEquals(visibility, handle.getVisibility());
        }
    }

    @Test
    public void addTextAddsSelectedCentredStickerAndOpensEditTab() {
        int before = EngagementCard_EditorCardPage.textStickers.size();
        Dialog dialog = openAddTextDialog();
        EditText input = dialog.findViewById(R.id.inputField);
        // Focus and keyboard come from a delayed task: neither is there right after opening, both
        // are there after 200 ms.
        assertFalse(input.hasFocus());
        idle(200);
        assertTrue(input.hasFocus());
        assertTrue(shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());

        input.setText("Save the date");
        dialog.findViewById(R.id.doneButton).performClick();
        idle(50);
        assertFalse(dialog.isShowing());
        assertEquals(before + 1, EngagementCard_EditorCardPage.textStickers.size());
        StickerTextView added = page.selectedTextSticker;
        assertSame(added, EngagementCard_EditorCardPage.textStickers.get(before));
        assertSame(b.middleLayout, added.getParent());
        assertEquals("Save the date", added.textView.getText().toString());
        assertEquals(Color.BLACK, added.textView.getCurrentTextColor());
        assertEquals("1First.ttf", added.getFont_name());
        // The typeface differs from a plain EditText's, so the default font file was actually
        // loaded.
        assertNotEquals(new EditText(page).getTypeface(), added.textView.getTypeface());
        assertEquals(-1, added.getTexture_position());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) added.getLayoutParams();
        // The sticker is centred in middleLayout to within 1 px, since integer halving can be off
        // by one.
        assertEquals(b.middleLayout.getWidth() / 2, params.leftMargin + params.width / 2, 1);
        assertEquals(b.middleLayout.getHeight() / 2, params.topMargin + params.height / 2, 1);
        assertHandles(added, View.VISIBLE);
        // Adding a sticker hides the handles of the other texts.
        assertHandles(EngagementCard_EditorCardPage.textStickers.get(0), View.GONE);
        assertEquals(View.VISIBLE, b.toolbarPanel.getVisibility());
        assertEquals(View.VISIBLE, b.textOptionsLayout.getVisibility());
        assertEquals(View.GONE, b.mainToolsPanel.getVisibility());
    }

    @Test
    public void blankTextIsRejectedAndCloseOnlyDismisses() {
        int before = EngagementCard_EditorCardPage.textStickers.size();
        Dialog dialog = openAddTextDialog();
        EditText input = dialog.findViewById(R.id.inputField);
        // Text of only spaces counts as blank, just like empty text.
        input.setText("   ");
        dialog.findViewById(R.id.doneButton).performClick();
        assertEquals("Enter text", input.getError().toString());
        assertTrue(dialog.isShowing());

        input.setText("Not added");
        // Closing the dialog adds nothing, even with text typed in.
        dialog.findViewById(R.id.closeButton).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(before, EngagementCard_EditorCardPage.textStickers.size());
    }

    @Test
    public void handlesMoveResizeRotateEditAndClose() {
        StickerTextView sticker = selectCardText();
        assertHandles(sticker, View.VISIBLE);
        assertEquals(View.VISIBLE, b.toolbarPanel.getVisibility());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sticker.getLayoutParams();
        int left = params.leftMargin, top = params.topMargin, width = sticker.getWidth(), height = sticker.getHeight();

        // A finger's gestures go through the window, so the card's scroll view sees them too.
        View window = page.getWindow().getDecorView();
        float[] at = centreOnScreen(sticker.textView);
        // Moving by (-40, -60) shifts the margins by exactly that amount.
        drag(window, at[0], at[1], at[0] - 40, at[1] - 60);
        assertEquals(left - 40, ((RelativeLayout.LayoutParams) sticker.getLayoutParams()).leftMargin);
        assertEquals(top - 60, ((RelativeLayout.LayoutParams) sticker.getLayoutParams()).topMargin);

        at = centreOnScreen(sticker.zoomButton);
        // Unlike the image sticker's corner handle, this one grows each side by the move itself:
        // +40 and +120.
        drag(window, at[0], at[1], at[0] + 40, at[1] + 120);
        assertEquals(width + 40, sticker.getWidth());
        assertEquals(height + 120, sticker.getHeight());

        // A quarter turn about the centre, starting on the handle.
        float[] centre = centreOnScreen(sticker);
        at = centreOnScreen(sticker.rotateButton);
        // Same quarter-turn target as for image stickers: offset (dx, dy) becomes (-dy, dx) about
        // the centre.
        drag(window, at[0], at[1], centre[0] - (at[1] - centre[1]), centre[1] + (at[0] - centre[0]));
        assertEquals(90f, sticker.getRotation(), 0.5f);

        // A tap on the edit handle opens the text dialog, filled with the current text.
        drag(sticker.editButton, 1, 1, 1, 1);
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText input = edit.findViewById(R.id.inputField);
        assertEquals(sticker.textView.getText().toString(), input.getText().toString());
        input.setText("Changed");
        edit.findViewById(R.id.doneButton).performClick();
        assertEquals("Changed", sticker.textView.getText().toString());

        int count = EngagementCard_EditorCardPage.textStickers.size();
        // The close handle removes the sticker from both the list and the card, and brings back
        // the main tools.
        sticker.closeButton.performClick();
        assertEquals(count - 1, EngagementCard_EditorCardPage.textStickers.size());
        assertEquals(null, sticker.getParent());
        assertEquals(View.VISIBLE, b.mainToolsPanel.getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void textGrowsPast500PixelsInALargeBoxSinceItsCeilingIs500Sp() {
        Dialog dialog = openAddTextDialog();
        ((EditText) dialog.findViewById(R.id.inputField)).setText("A");
        dialog.findViewById(R.id.doneButton).performClick();
        idle(50);
        StickerTextView sticker = page.selectedTextSticker;
        float[] at = centreOnScreen(sticker.zoomButton);
        // Dragging the zoom handle (+300, +600) makes the box far larger than one letter needs.
        drag(page.getWindow().getDecorView(), at[0], at[1], at[0] + 300, at[1] + 600);
        assertTrue(sticker.textView.getTextSize() > 500);
    }

    @Test
    public void editTabSetsFontColourAndOpacity() {
        StickerTextView sticker = selectCardText();
        b.fontEditBtn.performClick();
        assertEquals(View.VISIBLE, b.textOptionsLayout.getVisibility());
        // Picks row 1 if the current font is at row 0, otherwise row 0, so the font always
        // changes.
        int other = EngagementCard_EditorCardPage.fontStyleItems.indexOf(sticker.getFont_name()) == 0 ? 1 : 0;
        Typeface before = sticker.textView.getTypeface();
        tapRow(b.fontRecycler, other, R.id.font_main_view);
        assertEquals(EngagementCard_EditorCardPage.fontStyleItems.get(other), sticker.getFont_name());
        assertNotEquals(before, sticker.textView.getTypeface());

        // Row 3 shows colorItems[2]: the colour rows sit one place after their items, because row
        // 0 opens the colour picker.
        tapRow(b.colorList, 3, R.id.color_image);
        String swatch = (String) EngagementCard_EditorCardPage.colorItems.get(2);
        assertEquals(swatch, sticker.getColor_hax());
        assertEquals(Color.parseColor(swatch), sticker.textView.getCurrentTextColor());

        b.fontOpacitySeekBar.setProgress(40);
        // Progress 40 gives alpha 0.4; the seek bar maps 0..100 to 0..1.
        assertEquals(0.4f, sticker.textView.getAlpha(), 0.001f);
        assertEquals("40%", b.opacityLabel.getText().toString());
    }

    @Test
    public void colourPickerReturnsPickedColourToTheText() {
        StickerTextView sticker = selectCardText();
        b.fontEditBtn.performClick();
        tapRow(b.colorList, 0, R.id.color_image);
        Dialog dialog = ShadowDialog.getLatestDialog();
        idle(50);
        View picker = dialog.findViewById(R.id.colorPicker);
        assertTrue(picker.getWidth() > 0);
        float w = picker.getWidth(), h = picker.getHeight();
        // Top of the wheel is hue 90 at full saturation; the brightness bar dragged past its right
        // end is full brightness (the text starts black, brightness 0).
        touch(picker, MotionEvent.ACTION_DOWN, w / 2f, 1);
        touch(picker, MotionEvent.ACTION_MOVE, w + 10, h - 2);
        String hex = ((TextView) dialog.findViewById(R.id.colorHexText)).getText().toString();
        int picked = Color.parseColor(hex);
        assertEquals(255, Color.green(picked));
        // Hue 90 at full saturation and brightness is RGB (127.5, 255, 0). A tolerance of 6 covers
        // the rounding of the touch point.
        assertEquals(128, Color.red(picked), 6);
        assertTrue(Color.blue(picked) < 8);
        // The preview swatch shows the same colour as the hex text.
        assertEquals(picked, ((ColorDrawable) dialog.findViewById(R.id.colorPreview).getBackground()).getColor());
        dialog.findViewById(R.id.colorOk).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(picked, sticker.textView.getCurrentTextColor());
        assertEquals(hex, sticker.getColor_hax());
    }

    @Test
    public void shadowTabColourAndOpacityWithFloorBelowTen() {
        StickerTextView sticker = selectCardText();
        b.fontShadowBtn.performClick();
        assertEquals(View.VISIBLE, b.shadowPanel.getVisibility());
        b.shadowOpacitySeekBar.setProgress(40);
        // Row 2 shows shadowColorItems[0]: this list has two rows before its items.
        tapRow(b.shadowColorRecycler, 2, R.id.color_image);
        String swatch = (String) EngagementCard_EditorCardPage.shadowColorItems.get(0);
        assertEquals(Color.parseColor(swatch), sticker.textView.getShadowColor());
        // At 40 % the shadow has radius 2 and a horizontal offset of 2.
        assertEquals(2f, sticker.textView.getShadowRadius(), 0.001f);
        assertEquals(2f, sticker.textView.getShadowDx(), 0.001f);

        // Below 10 % the stored opacity floors to 0 and the radius drops to 0, while the label
        // still reads the raw 7 %.
        b.shadowOpacitySeekBar.setProgress(7);
        assertEquals("7%", b.shadowLabel.getText().toString());
        assertEquals(0, sticker.getShadow_color_opacity());
        assertEquals(0f, sticker.textView.getShadowRadius(), 0.001f);
    }

    @Test
    public void backgroundTabSwatchScaledByOpacityAndNone() {
        StickerTextView sticker = selectCardText();
        b.fontBgBtn.performClick();
        assertEquals(View.VISIBLE, b.colorPanel.getVisibility());
        b.bgOpacitySeekBar.setProgress(50);
        // As in the shadow list, row 2 shows bgItems[0].
        tapRow(b.bgColorRecycler, 2, R.id.color_image);
        int swatch = Color.parseColor((String) EngagementCard_EditorCardPage.bgItems.get(0));
        int shown = ((ColorDrawable) sticker.textView.getBackground()).getColor();
        // Only alpha is scaled by opacity: at 50 %, 255 becomes Math.round(127.5) = 128, and the
        // RGB part is unchanged.
        assertEquals(Math.round(Color.alpha(swatch) * 0.5f), Color.alpha(shown));
        assertEquals(swatch & 0xFFFFFF, shown & 0xFFFFFF);

        // Row 0 sets no background, which shows as a transparent ColorDrawable.
        tapRow(b.bgColorRecycler, 0, R.id.color_image);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) sticker.textView.getBackground()).getColor());
    }

    @Test
    public void textureTabTilesTextureAndNoneRestoresColour() {
        StickerTextView sticker = selectCardText();
        b.fontTextureBtn.performClick();
        assertEquals(View.VISIBLE, b.texturePanel.getVisibility());
        tapRow(b.textureRecycler, 1, R.id.texture_image);
        assertEquals(1, sticker.getTexture_position());
        BitmapDrawable tile = (BitmapDrawable) sticker.textView.getBackground();
        assertNotNull(tile);
        // The texture is laid out as one tile as wide as the sticker.
        assertEquals(sticker.getWidth(), tile.getBitmap().getWidth());
        // Selecting another text with another background opacity and back keeps the texture.
        StickerTextView other = EngagementCard_EditorCardPage.textStickers.get(1);
        drag(other.textView, 5, 5, 5, 5);
        // This 50 % opacity goes to the other text, so the textured text's drawable must stay the
        // same object.
        b.bgOpacitySeekBar.setProgress(50);
        drag(sticker.textView, 5, 5, 5, 5);
        assertSame(tile, sticker.textView.getBackground());
        assertEquals(1, sticker.getTexture_position());

        // Row 0 ("none") uses the view id texture_image1, unlike the other texture rows.
        tapRow(b.textureRecycler, 0, R.id.texture_image1);
        assertEquals(-1, sticker.getTexture_position());
        // Removing the texture brings back a colour background and resets the position to -1.
        assertTrue(sticker.textView.getBackground() instanceof ColorDrawable);
    }
}
