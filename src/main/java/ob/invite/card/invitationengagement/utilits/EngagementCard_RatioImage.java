/*
 * An ImageView that can force its measured size to a fixed aspect ratio (width divided by height),
 * read from XML attributes together with an on/off flag and which side is taken as given.
 */
package ob.invite.card.invitationengagement.utilits;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import ob.invite.card.invitationengagement.R;

@SuppressLint({"AppCompatCustomView"})
public class EngagementCard_RatioImage extends ImageView {
    private int measureMode;
    private float aspectRatio;
    private boolean ratioEnabled;

    public EngagementCard_RatioImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, ob.invite.card.invitationengagement.RatioImageAttrs.ATTRS);
        // The attribute indices follow the order of RatioImageAttrs.ATTRS.
        this.aspectRatio = attributes.getFloat(R.styleable.EngagementCard_RatioImage_aspectRatio, 1.0F);
        this.ratioEnabled = attributes.getBoolean(R.styleable.EngagementCard_RatioImage_aspectRatioEnabled, false);
        this.measureMode = attributes.getInt(R.styleable.EngagementCard_RatioImage_dominantMeasurement, 0);
        attributes.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With the ratio off, the platform's measurement stands unchanged.
        if (this.ratioEnabled) {
            int width;
            int height;
            // Mode 0 keeps the measured width: 600 px at ratio 1.5 gives height 400. Mode 1 keeps
            // the height: 400 px gives width 600. Results are truncated to whole pixels.
            switch(this.measureMode) {
                case 0:
                    width = this.getMeasuredWidth();
                    height = (int)((float)width / this.aspectRatio);
                    break;
                case 1:
                    height = this.getMeasuredHeight();
                    width = (int)((float)height * this.aspectRatio);
                    break;
                default:
                    throw new IllegalStateException("Unknown measurement with ID " + this.measureMode);
            }

            this.setMeasuredDimension(width, height);
        }
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        // Relayout is requested only when the ratio is applied; otherwise the value is just
        // stored.
        if (this.ratioEnabled) {
            this.requestLayout();
        }

    }

}
