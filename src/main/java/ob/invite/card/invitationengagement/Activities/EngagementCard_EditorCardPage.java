/*
 * Runs the engagement card editor screen. onCreate inflates the layout binding, sizes the spacer
 * to the screen height, and publishes the binding and the page itself through static fields that
 * the static helpers read. Buttons and touch events are routed to a few shared listener classes,
 * each picking its action by an integer code. The sticker lists are created and their views
 * detached from middleLayout, then two setup runnables are posted with a delay. Each resume
 * requests an interstitial ad, and three result launchers are registered while the activity is
 * being constructed.
 */
package ob.invite.card.invitationengagement.Activities;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.appcompat.app.AppCompatActivity;
import android.content.Intent;
import app.invite.StickerPickCallback;

import app.editor.InterstitialShowCallback;
import app.editor.EditorCardSetupRunnable;
import app.editor.EditorClickListener;
import app.editor.EditorPanelClickListener;
import app.editor.InterstitialLoadCallback;

import photo.PhotoTapListener;

import com.google.android.gms.ads.AdRequest;

import editor.touch.ImageStickerView;

import app.sticker.StickerTextView;

import java.util.ArrayList;

import picker.CardPickCallback;

import databinding.EditorCardBinding;

import ob.invite.card.invitationengagement.R;

import screen.ScreenUtils;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import backpress.BackPressCallback;

@SuppressLint({"StaticFieldLeak", "NotifyDataSetChanged"})
public class EngagementCard_EditorCardPage extends AppCompatActivity {

    // Set in onCreate and replaced by each new page. captureCardBitmap reads it, so onCreate must
    // have run first.
    public static EditorCardBinding editorCardBinding;

    // Holds the most recently created page. It is assigned only after setContentView, so a reader
    // never sees a page without a layout.
    public static EngagementCard_EditorCardPage instance;

    public static ImageStickerView selectedSticker;
    // Created in onCreate before clearCanvasViews walks them. clearCanvasViews detaches their
    // views but leaves the lists' contents in place.
    public static ArrayList<ImageStickerView> imageStickers;
    public static ArrayList<StickerTextView> textStickers;

    public static boolean isCardChanged;

    public static ArrayList fontStyleItems, shadowColorItems, colorItems, bgItems;

    public StickerTextView selectedTextSticker;

    public InterstitialAd interstitialAd;

    // Each new text or image sticker takes its view id from ++lastViewId.
    public int lastViewId = -1;
    public int selectedStickerIndex = -1;
    public boolean photoMode = false;

    // Twenty-three "#RRGGBB" strings. shadowColors and bgcolor hold the same entries in the same
    // order.
    public final String[] textColors = {
            "#000000",
            "#DF0101",
            "#DF3A01",
            "#DF7401",
            "#DBA901",
            "#D7DF01",
            "#FFFF00",
            "#A5DF00",
            "#74DF00",
            "#3ADF00",
            "#008000",
            "#006400",
            "#046307",
            "#01DFD7",
            "#01A9DB",
            "#0174DF",
            "#013ADF",
            "#0101DF",
            "#3A01DF",
            "#7401DF",
            "#A901DB",
            "#DF01D7",
            "#DF01A5"
    };

    public final String[] shadowColors = {
            "#000000",
            "#DF0101",
            "#DF3A01",
            "#DF7401",
            "#DBA901",
            "#D7DF01",
            "#FFFF00",
            "#A5DF00",
            "#74DF00",
            "#3ADF00",
            "#008000",
            "#006400",
            "#046307",
            "#01DFD7",
            "#01A9DB",
            "#0174DF",
            "#013ADF",
            "#0101DF",
            "#3A01DF",
            "#7401DF",
            "#A901DB",
            "#DF01D7",
            "#DF01A5"
    };

    public final String[] bgcolor = {
            "#000000",
            "#DF0101",
            "#DF3A01",
            "#DF7401",
            "#DBA901",
            "#D7DF01",
            "#FFFF00",
            "#A5DF00",
            "#74DF00",
            "#3ADF00",
            "#008000",
            "#006400",
            "#046307",
            "#01DFD7",
            "#01A9DB",
            "#0174DF",
            "#013ADF",
            "#0101DF",
            "#3A01DF",
            "#7401DF",
            "#A901DB",
            "#DF01D7",
            "#DF01A5"
    };

    // Forty-one texture drawables, obtxtr_0 through obtxtr_40, in index order.
    public final int[] textureResIds = {
            R.mipmap.obtxtr_0, R.mipmap.obtxtr_1, R.mipmap.obtxtr_2, R.mipmap.obtxtr_3, R.mipmap.obtxtr_4, R.mipmap.obtxtr_5, R.mipmap.obtxtr_6,
    R.mipmap.obtxtr_7, R.mipmap.obtxtr_8, R.mipmap.obtxtr_9, R.mipmap.obtxtr_10, R.mipmap.obtxtr_11, R.mipmap.obtxtr_12, R.mipmap.obtxtr_13,
    R.mipmap.obtxtr_14, R.mipmap.obtxtr_15, R.mipmap.obtxtr_16, R.mipmap.obtxtr_17, R.mipmap.obtxtr_18, R.mipmap.obtxtr_19, R.mipmap.obtxtr_20,
    R.mipmap.obtxtr_21, R.mipmap.obtxtr_22, R.mipmap.obtxtr_23, R.mipmap.obtxtr_24, R.mipmap.obtxtr_25, R.mipmap.obtxtr_26, R.mipmap.obtxtr_27,
    R.mipmap.obtxtr_28, R.mipmap.obtxtr_29, R.mipmap.obtxtr_30, R.mipmap.obtxtr_31, R.mipmap.obtxtr_32, R.mipmap.obtxtr_33, R.mipmap.obtxtr_34,
    R.mipmap.obtxtr_35, R.mipmap.obtxtr_36, R.mipmap.obtxtr_37, R.mipmap.obtxtr_38, R.mipmap.obtxtr_39, R.mipmap.obtxtr_40,
    };

    /* Activity Life Cycle Methods START */

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        editorCardBinding = EditorCardBinding.inflate(getLayoutInflater());
        setContentView(editorCardBinding.getRoot());
        // Full-screen mode is applied after setContentView, once the window has its content.
        ScreenUtils.applyFullScreen(this);
        instance = this;

        int screenHeight = ScreenUtils.getScreenHeight(EngagementCard_EditorCardPage.this);
        // The spacer gets a height of one full screen and the parent's width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenHeight);
        editorCardBinding.spacelayout.setLayoutParams(layoutParams);

        // Back presses go to BackPressCallback, registered as enabled with code 1 and tied to this
        // activity's lifecycle.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, true, 1));

        // Button Click Listeners

        editorCardBinding.backBtn.setOnClickListener(new EditorClickListener(this, 0));
        // The photo view reports taps with code 8 and matrix changes with code 9 to the same
        // listener class.
        editorCardBinding.userPhoto.setOnPhotoTapListener(new PhotoTapListener(8));
        editorCardBinding.userPhoto.setOnMatrixChangeListener(new PhotoTapListener(9));
        // EditorClickListener receives the activity, while EditorPanelClickListener is built from
        // a code alone. The integer picks which action each instance runs.
        editorCardBinding.middleLayout.setOnClickListener(new EditorPanelClickListener(4));
        editorCardBinding.saveBtn.setOnClickListener(new EditorClickListener(this, 3));
        editorCardBinding.changeCardBtn.setOnClickListener(new EditorClickListener(this, 4));
        editorCardBinding.addTextBtn.setOnClickListener(new EditorClickListener(this, 5));
        editorCardBinding.changePhotoBtn.setOnClickListener(new EditorPanelClickListener(5));
        editorCardBinding.addUserPhoto.setOnClickListener(new EditorClickListener(this, 6));
        editorCardBinding.photoBgBtn.setOnClickListener(new EditorClickListener(this, 7));
        editorCardBinding.stickersBtn.setOnClickListener(new EditorPanelClickListener(0));
        editorCardBinding.quotesBtn.setOnClickListener(new EditorClickListener(this, 1));

        // Both lists must exist before clearCanvasViews, which iterates them.
        textStickers = new ArrayList<>();
        imageStickers = new ArrayList<>();


        clearCanvasViews();

        /*Style Btn*/
        editorCardBinding.fontEditBtn.setOnClickListener(new EditorClickListener(this, 2));
        editorCardBinding.fontShadowBtn.setOnClickListener(new EditorPanelClickListener(1));
        editorCardBinding.fontBgBtn.setOnClickListener(new EditorPanelClickListener(2));
        editorCardBinding.fontTextureBtn.setOnClickListener(new EditorPanelClickListener(3));

    }

    // Each sticker view is removed from middleLayout. Removing a view that is not attached there
    // does nothing, so lists that were never added are harmless.
    public final void clearCanvasViews() {
        for (int i = 0; i < textStickers.size(); i++) {
            editorCardBinding.middleLayout.removeView(textStickers.get(i));
        }
        for (int i = 0; i < imageStickers.size(); i++) {
            editorCardBinding.middleLayout.removeView(imageStickers.get(i));
        }

        // The Handler binds to the calling thread's looper, which is the main thread when called
        // from onCreate. With delays of 350 and 550 ms, setup code 0 runs before code 1.
        new Handler().postDelayed(new EditorCardSetupRunnable(this, 0), 350);
        new Handler().postDelayed(new EditorCardSetupRunnable(this, 1), 550);
    }


    public final void showInterstitialAd() {
        if (interstitialAd != null) {
            // The content callback is set right after show. Both calls run in the same main-thread
            // step, so the callback is in place before any dismissal is delivered.
            interstitialAd.show(this);
            // The callback is attached only when an interstitial ad exists, so nothing happens until
            // a load has supplied one.
            interstitialAd.setFullScreenContentCallback(new InterstitialShowCallback(0, this));
        }
    }


    @Override
    public final void onPause() {

        super.onPause();
        // Hide the keyboard if a view has focus
        View view = this.getCurrentFocus();
        if (view != null) {
            // Only a focused view has a window token to close the keyboard against. With no focus
            // there is nothing to hide.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public final void onResume() {
        /* Load interstitial ad */
        AdRequest adRequest = new AdRequest.Builder().build();
        // A new interstitial is requested on every resume. The result comes back through
        // InterstitialLoadCallback, which may set interstitialAd.
        InterstitialAd.load(this, getString(R.string.Interstitial_id), adRequest, new InterstitialLoadCallback(this, 0));

        super.onResume();
    }


    /* Activity Life Cycle Methods END */

    public static int measureTextHeight(int textSize, String text) {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(textSize);
        int pos = 0, lines = 0;
        while (pos < text.length()) {
            // breakText returns how many characters starting at pos fit within 1000 px. Each pass
            // consumes one line.
            pos += textPaint.breakText(text, pos, text.length(), true, 1000, null);
            lines++;
        }
        Rect bounds = new Rect();
        // "Yy" spans an ascender and a descender, so its bounds give a full line height for this
        // text size.
        textPaint.getTextBounds("Yy", 0, 2, bounds);
        return (int) Math.floor(Math.max(0.0, bounds.height() * (lines - 1) * 0.25) + bounds.height() * lines);
    }

    public static Bitmap captureCardBitmap() {
        // Uses the legacy drawing cache. The bitmap is created from the cache before
        // destroyDrawingCache runs, so the returned bitmap is built while the cache still exists.
        editorCardBinding.middleLayout.postInvalidate();
        editorCardBinding.middleLayout.setDrawingCacheEnabled(true);
        editorCardBinding.middleLayout.buildDrawingCache();
        Bitmap cardBitmap = Bitmap.createBitmap(editorCardBinding.middleLayout.getDrawingCache());
        editorCardBinding.middleLayout.destroyDrawingCache();
        return cardBitmap;
    }

    // Scales only the alpha channel and keeps RGB. Example: alpha 200 with alphaScale 0.5 gives
    // alpha 100. The page argument does not enter the result.
    public static int withAlphaScale(EngagementCard_EditorCardPage page, int color, float alphaScale) {
        int alpha = Math.round(Color.alpha(color) * alphaScale);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    public static Bitmap scaleBitmapToFit(Bitmap bitmapToScale, int maxWidth, int maxHeight) {
        int newHeight = maxHeight, newWidth = maxWidth;
        float widthRatio = (float) bitmapToScale.getWidth() / (float) maxWidth;
        float heightRatio = (float) bitmapToScale.getHeight() / (float) maxHeight;
        if (widthRatio >= heightRatio) {
            // Width is the tighter side, so width is pinned to maxWidth and height follows the
            // aspect ratio. Example: 2000x1000 into 500x500 gives ratios 4 and 2, so the result is
            // 500x250.
            newHeight = (int) ((float) maxWidth / bitmapToScale.getWidth() * bitmapToScale.getHeight());
        } else {
            // Height is the tighter side, so height is pinned to maxHeight. Example: 1000x2000
            // into 500x500 gives 250x500.
            newWidth = (int) ((float) maxHeight / bitmapToScale.getHeight() * bitmapToScale.getWidth());
        }
        // The target bitmap already has the fitted size. The matrix below maps the source into it.
        Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        float scaleX = newWidth / (float) bitmapToScale.getWidth();
        float scaleY = newHeight / (float) bitmapToScale.getHeight();
        float pivotX = newWidth / 2.0f;
        float pivotY = newHeight / 2.0f;
        Matrix matrix = new Matrix();
        // The scale is applied about the target's center.
        matrix.setScale(scaleX, scaleY, pivotX, pivotY);
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(matrix);
        // Drawing at the pivot minus half the source size puts the source's center on the pivot,
        // so scaling about it fills the target. Example: 2000x1000 into 500x250 gives pivot
        // (250,125) and a draw origin of (-750,-375). At scale 0.25 that origin lands at 250 +
        // 0.25*(-750-250) = 0. The halves use integer division.
        canvas.drawBitmap(bitmapToScale, pivotX - bitmapToScale.getWidth() / 2, pivotY - bitmapToScale.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
        return scaledBitmap;
    }

    // Field initializers run during construction, before onCreate, and the Activity Result API
    // requires registration before the activity is started. This launcher and pickPhotoLauncher
    // share StickerPickCallback, told apart by codes 29 and 28.
    public final ActivityResultLauncher<Intent> pickQuoteLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new StickerPickCallback(29, this));

    public final ActivityResultLauncher<Intent> pickCardLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CardPickCallback(this));

    public final ActivityResultLauncher<Intent> pickPhotoLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new StickerPickCallback(28, this));

}
