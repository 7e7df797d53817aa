/*
 * Builds an editable text sticker: it inflates the sticker layout into itself, finds the text view
 * and its close, zoom, edit, rotate and outline images, and hands this view to touch, click and
 * layout listener objects. Inflation must come before every findViewById, because each handle
 * field is taken from the inflated children. Font name, colors, opacities and texture position are
 * only held in fields through getter and setter pairs, while text color, typeface and text are
 * passed straight to the text view.
 */
package app.sticker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import common.StickerClickListener;
import ob.invite.card.invitationengagement.Activities.EngagementCard_EditorCardPage;
import ob.invite.card.invitationengagement.R;
import ob.invite.card.invitationengagement.stickerhelper.textsticker.EngagementCard_EditTextAuto;

public final class StickerTextView extends RelativeLayout {

    public final Context context;
    public final ImageView closeButton;
    public RelativeLayout contentLayout;
    public final ImageView rotateButton;
    public final ImageView zoomButton;
    public final ImageView editButton;
    public final ImageView outlineView;

    /**
     * Gesture state is public and set only in the constructor here, so the listeners that receive
     * this view are what can change it.
     */
    public int touchCount;
    public int activePointer;

    public double startAngle;
    public double startDistance;
    public float pivotX;
    public float pivotY;
    public float touchStartX;
    public float touchStartY;

    /**
     * Self-reference, used by setFont to fire a long click on this sticker.
     */
    public final StickerTextView stickerTextView;
    /**
     * 41 mipmap ids, so valid indices run from 0 through 40.
     */
    public final int[] textureResIds;
    public final EngagementCard_EditTextAuto textView;

    public String fontName;
    public String colorHex;
    public String bgColorHex;
    /**
     * Opacities are plain ints and stay 0 until a setter runs.
     */
    public int fontOpacity;
    public int bgColorOpacity;
    public String shadowColorHex;
    public int shadowColorOpacity;
    public int textColor = Color.BLACK;  // Default color

    /**
     * Never assigned in this class, so they read 0 unless set from outside.
     */
    public int stickerWidth;
    public int stickerHeight;
    public int texturePosition;

    public StickerTextView(EngagementCard_EditorCardPage editorActivity) {
        super(editorActivity);
        this.context = editorActivity;
        this.stickerTextView = this;
        this.startAngle = 0.0;
        this.startDistance = 0.0;
        this.pivotX = 0.0f;
        this.pivotY = 0.0f;
        this.textureResIds = new int[]{
                R.mipmap.obtxtr_0, R.mipmap.obtxtr_1, R.mipmap.obtxtr_2, R.mipmap.obtxtr_3, R.mipmap.obtxtr_4,
                R.mipmap.obtxtr_5, R.mipmap.obtxtr_6, R.mipmap.obtxtr_7, R.mipmap.obtxtr_8, R.mipmap.obtxtr_9,
                R.mipmap.obtxtr_10, R.mipmap.obtxtr_11, R.mipmap.obtxtr_12, R.mipmap.obtxtr_13, R.mipmap.obtxtr_14,
                R.mipmap.obtxtr_15, R.mipmap.obtxtr_16, R.mipmap.obtxtr_17, R.mipmap.obtxtr_18, R.mipmap.obtxtr_19,
                R.mipmap.obtxtr_20, R.mipmap.obtxtr_21, R.mipmap.obtxtr_22, R.mipmap.obtxtr_23, R.mipmap.obtxtr_24,
                R.mipmap.obtxtr_25, R.mipmap.obtxtr_26, R.mipmap.obtxtr_27, R.mipmap.obtxtr_28, R.mipmap.obtxtr_29,
                R.mipmap.obtxtr_30, R.mipmap.obtxtr_31, R.mipmap.obtxtr_32, R.mipmap.obtxtr_33, R.mipmap.obtxtr_34,
                R.mipmap.obtxtr_35, R.mipmap.obtxtr_36, R.mipmap.obtxtr_37, R.mipmap.obtxtr_38, R.mipmap.obtxtr_39,
                R.mipmap.obtxtr_40
        };
        this.touchCount = 0;
        this.activePointer = 0;
        ((LayoutInflater) editorActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.engagementcard_sticker_text, this, true);
        // The cast to Activity holds because the constructor only accepts the editor activity.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ( (Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.textView = findViewById(R.id.sticker_text);
        // Every new sticker starts as a fixed 300 by 300 pixel box.
        setLayoutParams(new LayoutParams(300, 300));
        this.textView.setTextColor(this.textColor);
        // CENTER is CENTER_HORIZONTAL | CENTER_VERTICAL, which centers the text in both directions.
        this.textView.setGravity(Gravity.CENTER);
        this.textView.setEnableSizeCache(true);

        textView.setTextSize(500);

        this.closeButton = findViewById(R.id.close);
        this.zoomButton = findViewById(R.id.zoom);
        this.editButton = findViewById(R.id.edit);
        this.outlineView = findViewById(R.id.outring);
        this.rotateButton = findViewById(R.id.rotate);
        // Rotation has its own listener class; the move and zoom handles share
        // StickerTouchListener.
        rotateButton.setOnTouchListener(new StickerRotateListener(this));

        // Setup touch listeners
        // Mode 1 on the text itself; the zoom handle below uses mode 2 of the same listener class.
        textView.setOnTouchListener(new StickerTouchListener(this, 1));


        // Runs after each layout pass of the text view's tree, and it gets the editor activity as
        // well as this sticker.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new StickerLayoutListener(this, editorActivity));
        zoomButton.setOnTouchListener(new StickerTouchListener(this, 2));
        // The edit handle is given the editor's static instance, not the activity passed to this
        // constructor.
        editButton.setOnTouchListener(new StickerTouchListener(this, EngagementCard_EditorCardPage.instance));
        // The close handle reacts to clicks rather than raw touches, through the shared click
        // listener with code 4.
        closeButton.setOnClickListener(new StickerClickListener(4, this));
    }

    public void setFont_name(String fontName) {
        this.fontName = fontName;
    }

    public String getFont_name() {
        return fontName;
    }

    public void setColor_hax(String colorHex) {
        this.colorHex = colorHex;
    }

    public String getColor_hax() {
        return colorHex;
    }

    public void setBg_color_hax(String bgColorHex) {
        this.bgColorHex = bgColorHex;
    }

    public String getBg_color_hax() {
        return bgColorHex;
    }

    public void setFont_opacity(int fontOpacity) {
        this.fontOpacity = fontOpacity;
    }

    public int getFont_opacity() {
        return fontOpacity;
    }

    public void setBg_color_opacity(int bgColorOpacity) {
        this.bgColorOpacity = bgColorOpacity;
    }

    public int getBg_color_opacity() {
        return bgColorOpacity;
    }

    public void setShadow_color_hax(String shadowColorHex) {
        this.shadowColorHex = shadowColorHex;
    }

    public String getShadow_color_hax() {
        return shadowColorHex;
    }

    public void setShadow_color_opacity(int shadowColorOpacity) {
        this.shadowColorOpacity = shadowColorOpacity;
    }

    public int getShadow_color_opacity() {
        return shadowColorOpacity;
    }

    /**
     * Keeps the stored color and the text view's color the same.
     */
    public void setColorText(int color) {
        this.textColor = color;
        this.textView.setTextColor(color);
    }

    /**
     * Glyph widths change with the typeface, so the text is resized before the long click is fired
     * on this sticker.
     */
    public void setFont(Typeface typeface) {
        this.textView.setTypeface(typeface);
        this.textView.resizeText();
        this.stickerTextView.performLongClick();
    }

    /**
     * Asks for a redraw of the whole sticker after the text changes.
     */
    public void set_text(String text) {
        this.textView.setText(text);
        invalidate();
    }

    /**
     * The position is stored without a range check against the 41 texture ids.
     */
    public void setTexture_position(int texturePosition) {
        this.texturePosition = texturePosition;
    }

    public int getTexture_position() {
        return texturePosition;
    }

}
