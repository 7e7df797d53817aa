package app.sticker;

import android.view.MotionEvent;
import android.view.View;

/**
 * Rotate handle of a text sticker: turns the sticker about its centre by the angle the finger
 * sweeps around that centre.
 */
public final class StickerRotateListener implements View.OnTouchListener {
    public final StickerTextView sticker;

    public StickerRotateListener(StickerTextView sticker) {
        this.sticker = sticker;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        StickerTextView s = sticker;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops the card's scroll view from taking the gesture while the handle is turned.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                int[] parentOnScreen = new int[2];
                ((View) s.getParent()).getLocationOnScreen(parentOnScreen);
                // Rotation keeps the centre in place, so the unrotated frame gives it.
                s.pivotX = parentOnScreen[0] + s.getLeft() + s.getWidth() / 2f;
                s.pivotY = parentOnScreen[1] + s.getTop() + s.getHeight() / 2f;
                // Raw coordinates are screen coordinates, matching the pivot taken from
                // getLocationOnScreen.
                s.touchStartX = event.getRawX();
                s.touchStartY = event.getRawY();
                // Stores rotation minus the finger's angle, so the sticker does not jump at the
                // first move. Example: rotation 30 with the finger at 90 degrees stores -60;
                // moving to 120 gives 60.
                s.startAngle = s.getRotation() - Math.toDegrees(Math.atan2(s.touchStartY - s.pivotY, s.touchStartX - s.pivotX));
                return true;
            case MotionEvent.ACTION_MOVE:
                double angle = Math.toDegrees(Math.atan2(event.getRawY() - s.pivotY, event.getRawX() - s.pivotX));
                // atan2 gives -180 to 180 degrees, and Java's % keeps the sign, so the result
                // stays between -360 and 360.
                s.setRotation((float) ((s.startAngle + angle) % 360));
                return true;
            // Returning true for every action keeps the rest of the gesture coming to this handle.
            default:
                return true;
        }
    }
}
