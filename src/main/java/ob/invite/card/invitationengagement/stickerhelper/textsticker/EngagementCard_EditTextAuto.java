/*
 * An edit text that shrinks its text so it fits inside the view's padded box. Changes to the text,
 * view size, text size or line limit call autoSizeText, which measures the box and binary-searches
 * between a 12 sp floor and the requested size, asking TextFitTester whether each candidate fits.
 * The tester measures with a private copy of the view's paint, so the view's own size changes only
 * when the fitted result is applied. Fitted sizes are cached by the text's hash until a size or
 * setting change clears them.
 */
package ob.invite.card.invitationengagement.stickerhelper.textsticker;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

public class EngagementCard_EditTextAuto extends AppCompatEditText {

    /**
     * Returns -1 when the text at the given size fits in availableSpace, 1 when it does not;
     * binarySearchSize treats 0 as an exact hit, which TextFitTester never returns.
     */
    private interface FitTester {
        int testSize(int size, RectF availableSpace);
    }

    /**
     * -1 means no line limit; the override of getMaxLines returns this field, so the tester reads
     * it instead of the platform value.
     */
    private int maxLines;
    /**
     * Created by the first setTypeface call as a copy of the view's paint; the tester sets
     * candidate sizes on it.
     */
    private TextPaint paint;
    private FitTester sizeTester;
    private final RectF availableRect = new RectF();
    private final SparseIntArray sizeCache = new SparseIntArray();

    private float spacingMult = 1.0f;
    private float spacingAdd = 0.0f;
    private float textSize;
    private Float minTextSize;

    private boolean useCache = true;
    private boolean initialized = false;
    /**
     * Width inside the compound padding, set by autoSizeText before each search and used as the
     * wrap width for multi-line layouts.
     */
    private int textWidth;

    class TextFitTester implements FitTester {
        final RectF textBounds = new RectF();

        TextFitTester() {
        }

        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public int testSize(int size, RectF availableSpace) {
            EngagementCard_EditTextAuto.this.paint.setTextSize(size);
            String text = EngagementCard_EditTextAuto.this.getText().toString();
            // A single line is measured directly: its height is the font spacing and its width the
            // measured text width.
            if (EngagementCard_EditTextAuto.this.getMaxLines() == 1) {
                this.textBounds.bottom = EngagementCard_EditTextAuto.this.paint.getFontSpacing();
                this.textBounds.right = EngagementCard_EditTextAuto.this.paint.measureText(text);
            } else {
                StaticLayout layout = new StaticLayout(text, EngagementCard_EditTextAuto.this.paint, EngagementCard_EditTextAuto.this.textWidth, Layout.Alignment.ALIGN_NORMAL, EngagementCard_EditTextAuto.this.spacingMult, EngagementCard_EditTextAuto.this.spacingAdd, true);
                // More wrapped lines than the limit count as not fitting, whatever their height.
                if (EngagementCard_EditTextAuto.this.getMaxLines() != -1 && layout.getLineCount() > EngagementCard_EditTextAuto.this.getMaxLines()) {
                    return 1;
                }
                this.textBounds.bottom = layout.getHeight();
                int maxWidth = -1;
                for (int i = 0; i < layout.getLineCount(); i++) {
                    if (maxWidth < layout.getLineWidth(i)) {
                        maxWidth = (int) layout.getLineWidth(i);
                    }
                }
                this.textBounds.right = maxWidth;
            }
            // availableRect has left and top 0, so the bounds are moved there before the
            // containment test.
            this.textBounds.offsetTo(0.0f, 0.0f);
            if (availableSpace.contains(this.textBounds)) {
                return -1;
            }
            return 1;
        }
    }

    public EngagementCard_EditTextAuto(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EngagementCard_EditTextAuto(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        try {
            // The floor is 12 sp converted to pixels; e.g. 36 px at a scale of 3.0.
            this.minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0f, getResources().getDisplayMetrics());
            this.textSize = getTextSize();
            // An unset limit (0) is turned into the no-limit value -1.
            if (this.maxLines == 0) {
                this.maxLines = -1;
            }
            this.sizeTester = new TextFitTester();
            this.initialized = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void autoSizeText() {
        try {
            if (this.initialized) {
                int minTextSize = Math.round(this.minTextSize.floatValue());
                int availableHeight = (getMeasuredHeight() - getCompoundPaddingBottom()) - getCompoundPaddingTop();
                this.textWidth = (getMeasuredWidth() - getCompoundPaddingLeft()) - getCompoundPaddingRight();
                // Before the first measure the width is 0 or less, so fitting is skipped; e.g. a
                // 600 px wide view with 20 px padding on each side gives 560.
                if (this.textWidth > 0) {
                    this.availableRect.right = this.textWidth;
                    this.availableRect.bottom = availableHeight;
                    super.setTextSize(TypedValue.COMPLEX_UNIT_PX, findFittingSize(minTextSize, (int) this.textSize, this.sizeTester, this.availableRect));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Binary search for the largest text size that still fits the available space
    private int binarySearchSize(int start, int end, FitTester sizeTester, RectF availableSpace) {
        final int lowest = start;
        int lastBest = start;
        // end itself is never tried; the search covers start to end - 1. E.g. start 36, end 100,
        // largest fitting size 50: 67 fails, high 66; 51 fails, high 50; 43, 47, 49 and 50 fit,
        // moving start to 51; the loop ends with lastBest 50.
        int high = end - 1;
        while (start <= high) {
            int mid = (start + high) >>> 1;
            try {
                int midValCmp = sizeTester.testSize(mid, availableSpace);
                if (midValCmp < 0) {
                    lastBest = start;
                    start = mid + 1;
                } else if (midValCmp > 0) {
                    high = mid - 1;
                    lastBest = high;
                } else {
                    return mid;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failing test stops the search and keeps the best size found so far.
                break;
            }
        }
        // When no size fits, lastBest drops below start and the floor start is returned instead.
        return Math.max(lastBest, lowest);
    }

    private int findFittingSize(int start, int end, FitTester sizeTester, RectF availableSpace) {
        if (!this.useCache) {
            return binarySearchSize(start, end, sizeTester, availableSpace);
        }
        String source = getText().toString();
        int key = source == null ? 0 : source.hashCode();
        // Results are keyed by the text itself (its hash), since two texts of the same length can
        // need different sizes; a cached 0 counts as a miss.
        int size = this.sizeCache.get(key);
        if (size != 0) {
            return size;
        }
        size = binarySearchSize(start, end, sizeTester, availableSpace);
        this.sizeCache.put(key, size);
        return size;
    }

    @Override
    public int getMaxLines() {
        return this.maxLines;
    }

    private void refitText() {
        autoSizeText();
    }

    public void resizeText() {
        // A new font or box makes cached sizes stale.
        this.sizeCache.clear();
        refitText();
    }

    /**
     * Turning the cache on or off also drops what it holds and refits at once.
     */
    public void setEnableSizeCache(boolean enable) {
        this.useCache = enable;
        this.sizeCache.clear();
        refitText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.sizeCache.clear();
        super.onSizeChanged(w, h, oldw, oldh);
        // The cache is cleared on every call, but a refit runs only when width or height really
        // changed.
        if (w != oldw || h != oldh) {
            refitText();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        // Refits on every edit; the cache then returns the size stored for this exact text, if
        // any.
        refitText();
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        // Stored for the multi-line layout in the tester; no refit is triggered here, so the new
        // spacing applies at the next one.
        this.spacingMult = mult;
        this.spacingAdd = add;
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        this.maxLines = lines;
        // Sizes cached under the old line limit no longer hold.
        this.sizeCache.clear();
        refitText();
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        this.maxLines = maxlines;
        this.sizeCache.clear();
        refitText();
    }

    @Override
    public void setSingleLine() {
        super.setSingleLine();
        this.maxLines = 1;
        this.sizeCache.clear();
        refitText();
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        this.maxLines = singleLine ? 1 : -1;
        this.sizeCache.clear();
        refitText();
    }

    @Override
    public void setTextSize(float size) {
        // The stored size is the ceiling for fitting, in sp as the platform's one-argument setter
        // takes it; super.setTextSize is called only with the fitted result.
        this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        this.sizeCache.clear();
        autoSizeText();
    }

    @Override
    public void setTextSize(int unit, float size) {
        // A null context falls back to system resources for the unit conversion; e.g. 20 sp at a
        // scale of 3.0 becomes a 60 px ceiling.
        Context context = getContext();
        Resources resources;
        if (context == null) {
            resources = Resources.getSystem();
        } else {
            resources = context.getResources();
        }
        this.textSize = TypedValue.applyDimension(unit, size, resources.getDisplayMetrics());
        this.sizeCache.clear();
        autoSizeText();
    }

    @Override
    public void setTypeface(Typeface tf) {
        if (this.paint == null) {
            // Copying keeps the test sizes set during fitting off the view's own paint.
            this.paint = new TextPaint(getPaint());
        }
        this.paint.setTypeface(tf);
        super.setTypeface(tf);
    }
}
