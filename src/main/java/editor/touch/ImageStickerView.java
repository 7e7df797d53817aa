/*
 * A movable sticker view that inflates a layout holding a clip-art image and eight control views,
 * then wires a touch listener to the root and to each handle and a delete listener to the delete
 * button. The supplied bitmap is shown in the clip-art view and kept for later reads. hideControls
 * and showControls toggle all eight controls together. Accessors read and write the sticker's
 * path, View id, clip-art opacity, tint and freeze flag.
 */
package editor.touch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.sticker.StickerDeleteListener;

import ob.invite.card.invitationengagement.Activities.EngagementCard_EditorCardPage;
import ob.invite.card.invitationengagement.R;

public final class ImageStickerView extends FrameLayout {
    public int frameHeight;
    public int startRightMargin;
    public int startX;
    public int startBottomMargin;
    public final ImageView outlineView;
    public String path;
    public final ImageView clipart;
    /**
     * Starts false and changes only through setFreeze.
     */
    public boolean frozen = false;
    public final ImageView rotate;
    public int offsetX;
    public final Bitmap originalBitmap;
    public float rotation;
    public int startY;
    public final RelativeLayout vScaleHandle;
    public int offsetY;
    public final RelativeLayout hScaleHandle;
    public RelativeLayout container;
    /**
     * Static, so one value is shared by every ImageStickerView in the process.
     */
    public static int selectedStickerId = 0;
    public final RelativeLayout vScaleHandle2;
    public final ImageView del;
    public final ImageView sacle;
    public RelativeLayout.LayoutParams layoutParams;
    public int frameWidth;
    public final RelativeLayout hScaleHandle2;
    public int pivotY;
    public int pivotX;
    /**
     * Refers to this instance and is assigned first in the constructor; setColor uses it to fire
     * the long click.
     */
    public final ImageStickerView self;

    /**
     * Uses INVISIBLE rather than GONE, so the hidden handles keep their layout space and the
     * sticker does not shift.
     */
    public final void hideControls() {
        this.del.setVisibility(View.INVISIBLE);
        this.rotate.setVisibility(View.INVISIBLE);
        this.sacle.setVisibility(View.INVISIBLE);
        this.outlineView.setVisibility(View.INVISIBLE);
        this.hScaleHandle.setVisibility(View.INVISIBLE);
        this.vScaleHandle.setVisibility(View.INVISIBLE);
        this.hScaleHandle2.setVisibility(View.INVISIBLE);
        this.vScaleHandle2.setVisibility(View.INVISIBLE);
    }

    /**
     * VISIBLE. Restores exactly the eight controls that hideControls hides.
     */
    public final void showControls() {
        this.del.setVisibility(View.VISIBLE);
        this.rotate.setVisibility(View.VISIBLE);
        this.sacle.setVisibility(View.VISIBLE);
        this.outlineView.setVisibility(View.VISIBLE);
        this.hScaleHandle.setVisibility(View.VISIBLE);
        this.vScaleHandle.setVisibility(View.VISIBLE);
        this.hScaleHandle2.setVisibility(View.VISIBLE);
        this.vScaleHandle2.setVisibility(View.VISIBLE);
    }

    public ImageStickerView(EngagementCard_EditorCardPage context, Bitmap bitmap) {
        super(context);
        this.self = this;
        new Camera();
        this.pivotX = 0;
        this.pivotY = 0;
        this.frameWidth = 0;
        this.frameHeight = 0;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflation must come before the findViewById calls below, because every control view is
        // taken from this layout, which is attached to this FrameLayout.
        if (inflater != null) {
            inflater.inflate(R.layout.engagementcard_sticker_image, this, true);
        }
        this.del = findViewById(R.id.del);
        this.rotate = findViewById(R.id.rotate);
        this.sacle = findViewById(R.id.sacle);
        // The view with id R.id.image serves as the outline that the show and hide methods toggle
        // along with the handles.
        this.outlineView = findViewById(R.id.image);
        this.hScaleHandle = findViewById(R.id.h_scale);
        this.vScaleHandle = findViewById(R.id.v_scale);
        this.hScaleHandle2 = findViewById(R.id.h_scale2);
        this.vScaleHandle2 = findViewById(R.id.v_scale2);
        // Starts as a 500 by 500 pixel box; the params type matches a RelativeLayout parent.
        this.layoutParams = new RelativeLayout.LayoutParams(500, 500);
        this.setLayoutParams(this.layoutParams);
        this.clipart = findViewById(R.id.clipart);
        this.originalBitmap = bitmap;
        this.clipart.setImageBitmap(bitmap);
        // The tag starts as the Integer 0, and setColor overwrites it with the applied color, so
        // it holds the last tint.
        this.clipart.setTag(0);
        // Each listener gets its own mode number: 0 for the whole sticker, 1 for sacle, 2 for
        // rotate and 3 to 6 for the four edge handles, all targeting this view.
        this.setOnTouchListener(new EditorTouchListener(0, this));
        this.sacle.setOnTouchListener(new EditorTouchListener(1, this));
        this.rotate.setOnTouchListener(new EditorTouchListener(2, this));
        this.del.setOnClickListener(new StickerDeleteListener(this));
        this.hScaleHandle.setOnTouchListener(new EditorTouchListener(3, this));
        this.vScaleHandle.setOnTouchListener(new EditorTouchListener(4, this));
        this.hScaleHandle2.setOnTouchListener(new EditorTouchListener(5, this));
        this.vScaleHandle2.setOnTouchListener(new EditorTouchListener(6, this));
    }

    public final String getPath() {
        return this.path;
    }

    public final ImageView getImageView() {
        return this.clipart;
    }

    public final Bitmap getimageBitmap() {
        return this.originalBitmap;
    }

    /**
     * The sticker id is the View id itself, so setimageid and getimageid go through View.setId and
     * View.getId.
     */
    public final int getimageid() {
        return this.getId();
    }

    /**
     * Opacity is the clip-art view's alpha only; the frame and its controls keep their own alpha.
     */
    public final float getOpacity() {
        return this.clipart.getAlpha();
    }

    /**
     * Always returns null; the applied tint is kept in the clip-art view's tag instead.
     */
    public final String getsColor() {
        return null;
    }

    public final void setimageid(int id) {
        this.setId(id);
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setColor(int color) {
        this.clipart.getDrawable().setColorFilter(null);
        // Averages the channels to gray, then offsets each channel by the chosen color.
        float[] colorMatrix = new float[] {0.33F, 0.33F, 0.33F, 0.0F, Color.red(color), 0.33F, 0.33F, 0.33F, 0.0F, Color.green(color), 0.33F, 0.33F, 0.33F, 0.0F, Color.blue(color), 0.0F, 0.0F, 0.0F, 1.0F, 0.0F};
        // For red (255, 0, 0), a gray pixel (90, 90, 90) gives 0.33 × 270 = 89.1 per channel, then
        // R = 89.1 + 255, clamped to 255, while G and B stay about 89, so the result is a strong
        // red.
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
        this.clipart.getDrawable().setColorFilter(filter);
        this.clipart.setTag(color);
        // Fires a long click on this sticker after each recolor, which runs any long-click
        // listener attached to it.
        this.self.performLongClick();
    }

    public final void setOpacity(float alpha) {
        // Alpha runs from 0, fully transparent, to 1, fully opaque, and applies to the clip-art
        // image.
        this.clipart.setAlpha(alpha);
    }

    /**
     * Only stores the flag; nothing in this class reads it.
     */
    public final void setFreeze(boolean frozen) {
        this.frozen = frozen;
    }
}
