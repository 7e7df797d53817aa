/*
 * Turns touches on an image sticker or its handles into edits. Mode 0 drags and selects, 1 resizes
 * about the centre, 2 rotates about the centre, 3 and 4 move the right or bottom edge, and 5 and 6
 * move the left or top edge. On ACTION_DOWN each mode stores its start state in the sticker's own
 * fields, and ACTION_MOVE reads it back, so a move only works after a down. Static state on
 * EngagementCard_EditorCardPage links the modes: modes 1 and 2 read their layout params from the
 * sticker that mode 0 last selected.
 */
package editor.touch;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import ob.invite.card.invitationengagement.Activities.EngagementCard_EditorCardPage;

/**
 * One touch listener for every sticker gesture; mode picks the gesture and target is an ImageStickerView.
 */
public final class EditorTouchListener implements View.OnTouchListener {

    /**
     * Values outside 0 to 6 make onTouch return false; the only effect is the parent's intercept
     * flag on a down.
     */
    public final int mode;
    /**
     * Every mode casts this to ImageStickerView, so any other type throws ClassCastException on
     * the first touch.
     */
    public final Object target;


    // Constructor for click type
    public EditorTouchListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * For modes 0 to 6 this returns true whatever the action or frozen state, so the view keeps
     * getting the rest of the gesture. Only ACTION_DOWN and ACTION_MOVE change layout, and
     * ACTION_UP leaves the last layout in place.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The card's scroll view must not take over the gesture once it starts on a sticker.
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }

        switch (mode) {

            // Drag and select. Everything before the inner switch runs on every event of the
            // gesture, UP included: it hides all text-sticker handles, closes the text panels and
            // shows the main tools panel.
            case 0:
                ImageStickerView sticker = (ImageStickerView) target;
                // In every mode a frozen sticker ignores the gesture, but the event is still
                // consumed.
                if (!sticker.frozen) {
                    // One failing text sticker ends the hiding loop for the rest; the exception is
                    // dropped so the panel updates below still run.
                    try {
                        for (int i = 0; i < EngagementCard_EditorCardPage.textStickers.size(); i++) {
                            EngagementCard_EditorCardPage.textStickers.get(i).zoomButton.setVisibility(View.GONE);
                            EngagementCard_EditorCardPage.textStickers.get(i).editButton.setVisibility(View.GONE);
                            EngagementCard_EditorCardPage.textStickers.get(i).outlineView.setVisibility(View.GONE);
                            EngagementCard_EditorCardPage.textStickers.get(i).closeButton.setVisibility(View.GONE);
                            EngagementCard_EditorCardPage.textStickers.get(i).rotateButton.setVisibility(View.GONE);
                            EngagementCard_EditorCardPage.textStickers.get(i).textView.setFocusable(false);
                        }
                    } catch (Exception ignored) {

                    }
                    EngagementCard_EditorCardPage.editorCardBinding.textOptionsLayout.setVisibility(View.GONE);
                    EngagementCard_EditorCardPage.editorCardBinding.shadowPanel.setVisibility(View.GONE);
                    EngagementCard_EditorCardPage.editorCardBinding.colorPanel.setVisibility(View.GONE);
                    EngagementCard_EditorCardPage.editorCardBinding.texturePanel.setVisibility(View.GONE);
                    EngagementCard_EditorCardPage.editorCardBinding.toolbarPanel.setVisibility(View.GONE);
                    EngagementCard_EditorCardPage.editorCardBinding.mainToolsPanel.setVisibility(View.VISIBLE);

                    // The touched view v itself becomes the selected sticker, so this listener
                    // must sit on an ImageStickerView. layoutParams is then v's own params object,
                    // which MOVE edits and reapplies.
                    EngagementCard_EditorCardPage.selectedSticker = (ImageStickerView) v;
                    sticker.layoutParams = (RelativeLayout.LayoutParams) EngagementCard_EditorCardPage.selectedSticker.getLayoutParams();
                    // The action is read unmasked, so secondary-pointer downs and ups match
                    // neither case and a second finger does not restart the drag.
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            // Selection goes by id: the sticker with the matching getimageid shows
                            // its controls and all others hide theirs. If two stickers share the
                            // id, both show controls and the later one in the list ends up
                            // selected.
                            ImageStickerView.selectedStickerId = sticker.getimageid();

                            for (int i = 0; i < EngagementCard_EditorCardPage.imageStickers.size(); i++) {
                                try {
                                    if (EngagementCard_EditorCardPage.imageStickers.get(i).getimageid() == ImageStickerView.selectedStickerId) {
                                        EngagementCard_EditorCardPage.selectedSticker = EngagementCard_EditorCardPage.imageStickers.get(i);
                                        EngagementCard_EditorCardPage.imageStickers.get(i).showControls();
                                    } else {
                                        EngagementCard_EditorCardPage.imageStickers.get(i).hideControls();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            EngagementCard_EditorCardPage.selectedSticker.invalidate();
                            // Stores the finger's offset from the current margins, so MOVE can set
                            // margin = raw position − offset and keep the grabbed point under the
                            // finger. Example: margin 100 and touch at 250 give an offset of 150;
                            // a finger at 300 then gives margin 150.
                            sticker.startX = (int) (event.getRawX() - sticker.layoutParams.leftMargin);
                            sticker.startY = (int) (event.getRawY() - sticker.layoutParams.topMargin);
                            break;

                        case MotionEvent.ACTION_MOVE:
                            int rawX = (int) event.getRawX();
                            int rawY = (int) event.getRawY();
                            sticker.container = (RelativeLayout) sticker.getParent();

                            int difference = 3, difference1 = 3;
                            // An axis is updated only while at least a third of the sticker stays
                            // inside the container on each side; outside that range the margin is
                            // kept, not clamped. With width 300 and container 1080, the left
                            // margin must lie strictly between -200 and 980.
                            if (rawX - sticker.startX > -(sticker.self.getWidth() * 2 / 3) && rawX - sticker.startX < sticker.container.getWidth() - sticker.self.getWidth() / difference) {
                                sticker.layoutParams.leftMargin = rawX - sticker.startX;
                            }
                            if (rawY - sticker.startY > -(sticker.self.getHeight() * 2 / 3) && rawY - sticker.startY < sticker.container.getHeight() - sticker.self.getHeight() / difference1) {
                                sticker.layoutParams.topMargin = rawY - sticker.startY;
                            }

                            // Very negative right and bottom margins stop RelativeLayout from
                            // shrinking the sticker when its left or top margin pushes it past the
                            // container's far edge.
                            sticker.layoutParams.rightMargin = -9999999;
                            sticker.layoutParams.bottomMargin = -9999999;
                            EngagementCard_EditorCardPage.selectedSticker.setLayoutParams(sticker.layoutParams);
                            break;

                    }
                }
                return true;  // return true is necessary for the click types


            // Resize about the centre. Width and height both change by twice the drag's component
            // along the sticker's vertical axis, and the left and top margins move back by that
            // component so the centre stays put.
            case 1:
                sticker = (ImageStickerView) target;
                if (!sticker.frozen) {
                    final int touchX = (int) event.getRawX();
                    final int touchY = (int) event.getRawY();
                    // These params come from the sticker mode 0 last selected, not from target,
                    // and MOVE applies them to sticker.self.
                    sticker.layoutParams = (RelativeLayout.LayoutParams) EngagementCard_EditorCardPage.selectedSticker.getLayoutParams();
                    final int[] position = new int[2];
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            sticker.self.invalidate();
                            sticker.startX = touchX;
                            sticker.startY = touchY;
                            // Every MOVE measures from these touch-down values rather than from
                            // the previous step.
                            sticker.frameWidth = sticker.self.getWidth();
                            sticker.frameHeight = sticker.self.getHeight();
                            sticker.self.getLocationOnScreen(position);
                            sticker.offsetX = sticker.layoutParams.leftMargin;    // remember current margins
                            sticker.offsetY = sticker.layoutParams.topMargin;
                            sticker.startRightMargin = sticker.layoutParams.rightMargin;
                            sticker.startBottomMargin = sticker.layoutParams.bottomMargin;
                            break;

                        case MotionEvent.ACTION_MOVE:
                            // The drag direction in screen degrees (0 is right, 90 is straight
                            // down), moved into the range 0 to 360.
                            float ang = (float) Math.toDegrees(Math.atan2(touchY - sticker.startY, touchX - sticker.startX));
                            if (ang < 0) {
                                ang += 360.0f;
                            }
                            int add_wid = touchX - sticker.startX;
                            int add_hei = touchY - sticker.startY;

                            double diagonal_length = Math.sqrt((add_wid * add_wid) + (add_hei * add_hei));

                            // The drag is measured against the sticker's rotation: wid is the drag
                            // length times the cosine of its angle from the sticker's x axis, and
                            // hei combines wid with the raw vertical drag. At rotation 0, a drag
                            // 50 px down gives hei 50, one 50 px up gives hei -50, and a purely
                            // horizontal drag gives hei 0.
                            int new_diagonal_len_wid = (int) (diagonal_length * Math.cos(Math.toRadians(ang - sticker.self.getRotation())));
                            double new_diagonal = Math.sqrt((new_diagonal_len_wid * new_diagonal_len_wid) + (add_hei * add_hei));
                            int new_diagonal_len_hei = (int) (new_diagonal * Math.sin(Math.toRadians(ang - sticker.self.getRotation())));
                            // In the 50 px downward example, width and height each grow by 100 and
                            // both margins drop by 50, so the frame grows 50 px on every side.
                            int wtoset = (sticker.frameWidth + new_diagonal_len_hei * 2);
                            int htoset = (sticker.frameHeight + new_diagonal_len_hei * 2);

                            // Each dimension changes only while its new value exceeds 150 px;
                            // otherwise it keeps its last value. The two are tested separately, so
                            // one can change while the other stays.
                            if (wtoset > 150) {
                                sticker.layoutParams.width = wtoset;
                                sticker.layoutParams.leftMargin = sticker.offsetX - new_diagonal_len_hei;
                            }

                            if (htoset > 150) {
                                sticker.layoutParams.height = htoset;
                                sticker.layoutParams.topMargin = sticker.offsetY - new_diagonal_len_hei;
                            }

                            sticker.self.setLayoutParams(sticker.layoutParams);
                            sticker.self.performLongClick();
                            break;

                    }
                }
                return true;  // return true is necessary for the click types


            // Rotate around the sticker's centre by how far the finger has turned around it since
            // touch-down.
            case 2:
                sticker = (ImageStickerView) target;
                if (!sticker.frozen) {
                    sticker.layoutParams = (RelativeLayout.LayoutParams) EngagementCard_EditorCardPage.selectedSticker.getLayoutParams();
                    sticker.container = (RelativeLayout) sticker.getParent();
                    final int[] location = new int[2];
                    sticker.container.getLocationOnScreen(location);
                    // Touch points are made relative to the container's screen position so they
                    // share a frame with the margins that give the pivot.
                    int touchX = (int) event.getRawX() - location[0];
                    int touchY = (int) event.getRawY() - location[1];
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            sticker.self.invalidate();
                            sticker.rotation = sticker.self.getRotation();
                            sticker.pivotX = sticker.layoutParams.leftMargin + (sticker.getWidth() / 2);
                            sticker.pivotY = sticker.layoutParams.topMargin + (sticker.getHeight() / 2);
                            sticker.startX = touchX - sticker.pivotX;
                            // Flipping y makes up positive, so atan2 gives ordinary
                            // counter-clockwise angles.
                            sticker.startY = sticker.pivotY - touchY;
                            break;

                        case MotionEvent.ACTION_MOVE:
                            double angle_1 = Math.toDegrees(Math.atan2(sticker.startY, sticker.startX));
                            double angle_2 = Math.toDegrees(Math.atan2(sticker.pivotY - touchY, touchX - sticker.pivotX));
                            // A counter-clockwise finger turn in those angles is clockwise on
                            // screen, so start minus current gives the clockwise turn setRotation
                            // expects; it is cut to whole degrees and moved into 0 to 359.
                            // Example: pivot (200,200) and touch-down at (300,200) give angle_1 0;
                            // moving to (200,300) gives angle_2 -90 and a delta of 90.
                            int angleDelta = (int) (angle_1 - angle_2);
                            if (angleDelta < 0) {
                                angleDelta += 360;
                            }
                            float newRotation = sticker.rotation + angleDelta;
                            // The float remainder keeps the sign of its left side, so a negative
                            // starting rotation can stay negative.
                            newRotation %= 360;
                            sticker.self.setRotation(newRotation);
                            break;
                    }
                }
                return true;  // return true is necessary for the click types


            // Width only, using the sticker's own params; margins stay, so the left edge is fixed
            // and the right edge follows the drag.
            case 3:
                sticker = (ImageStickerView) target;
                if (!sticker.frozen) {
                    final int touchX = (int) event.getRawX();
                    final int touchY = (int) event.getRawY();
                    sticker.layoutParams = (RelativeLayout.LayoutParams) sticker.self.getLayoutParams();

                    final int[] position = new int[2];
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            sticker.self.invalidate();
                            sticker.startX = touchX;
                            sticker.startY = touchY;
                            sticker.frameWidth = sticker.self.getWidth();
                            sticker.frameHeight = sticker.self.getHeight();
                            sticker.self.getLocationOnScreen(position);
                            sticker.offsetX = sticker.layoutParams.leftMargin;    // remember current margins
                            sticker.offsetY = sticker.layoutParams.topMargin;
                            sticker.startRightMargin = sticker.layoutParams.rightMargin;
                            sticker.startBottomMargin = sticker.layoutParams.bottomMargin;
                            break;

                        case MotionEvent.ACTION_MOVE:
                            float ang = (float) Math.toDegrees(Math.atan2(touchY - sticker.startY, touchX - sticker.startX));
                            if (ang < 0) {
                                ang += 360.0f;
                            }

                            int add_wid = touchX - sticker.startX;
                            int add_hei = touchY - sticker.startY;

                            double diagonal_length = Math.sqrt((add_wid * add_wid) + (add_hei * add_hei));

                            int new_diagonal_len_wid = (int) (diagonal_length * Math.cos(Math.toRadians(ang - sticker.self.getRotation())));
                            double new_diagonal = Math.sqrt((new_diagonal_len_wid * new_diagonal_len_wid) + (add_hei * add_hei));
                            int new_diagonal_len_hei = (int) (new_diagonal * Math.sin(Math.toRadians(ang - sticker.self.getRotation())));

                            // The width becomes frameWidth + wid, but the 150 test uses frameWidth
                            // + 2·wid. With frameWidth 200 at rotation 0, a drag 40 px right gives
                            // 240. Dragging left, wid -24 still passes (152) and gives 176, but
                            // -25 fails, so the width stops shrinking at 176.
                            int wtoset = sticker.frameWidth + new_diagonal_len_wid * 2;
                            if (wtoset > 150) {
                                sticker.layoutParams.width = wtoset - new_diagonal_len_wid;
                            }

                            sticker.self.setLayoutParams(sticker.layoutParams);
                            sticker.self.performLongClick();
                            break;
                    }
                }
                return true;  // return true is necessary for the click types


            // Height only, using the sticker's own params; the top edge is fixed and the bottom
            // edge follows the drag.
            case 4:
                sticker = (ImageStickerView) target;
                if (!sticker.frozen) {
                    final int touchX = (int) event.getRawX();
                    final int touchY = (int) event.getRawY();
                    sticker.layoutParams = (RelativeLayout.LayoutParams) sticker.self.getLayoutParams();

                    final int[] position = new int[2];
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            sticker.self.invalidate();
                            sticker.startX = touchX;
                            sticker.startY = touchY;
                            sticker.frameWidth = sticker.self.getWidth();
                            sticker.frameHeight = sticker.self.getHeight();
                            sticker.self.getLocationOnScreen(position);
                            sticker.offsetX = sticker.layoutParams.leftMargin;    // remember current margins
                            sticker.offsetY = sticker.layoutParams.topMargin;
                            sticker.startRightMargin = sticker.layoutParams.rightMargin;
                            sticker.startBottomMargin = sticker.layoutParams.bottomMargin;
                            break;

                        case MotionEvent.ACTION_MOVE:
                            float ang = (float) Math.toDegrees(Math.atan2(touchY - sticker.startY, touchX - sticker.startX));
                            if (ang < 0) {
                                ang += 360.0f;
                            }

                            int add_wid = touchX - sticker.startX;
                            int add_hei = touchY - sticker.startY;

                            double diagonal_length = Math.sqrt((add_wid * add_wid) + (add_hei * add_hei));

                            int new_diagonal_len_wid = (int) (diagonal_length * Math.cos(Math.toRadians(ang - sticker.self.getRotation())));
                            double new_diagonal = Math.sqrt((new_diagonal_len_wid * new_diagonal_len_wid) + (add_hei * add_hei));
                            int new_diagonal_len_hei = (int) (new_diagonal * Math.sin(Math.toRadians(ang - sticker.self.getRotation())));

                            // Same rule as the width handle: the height becomes frameHeight + hei,
                            // tested as frameHeight + 2·hei against 150. At rotation 0, a 30 px
                            // drag down adds 30 to the height.
                            int htoset = sticker.frameHeight + new_diagonal_len_hei * 2;
                            if (htoset > 150) {
                                sticker.layoutParams.height = htoset - new_diagonal_len_hei;
                            }
                            sticker.self.setLayoutParams(sticker.layoutParams);
                            sticker.self.performLongClick();
                            break;
                    }
                }
                return true;  // return true is necessary for the click types


            // Width from the left edge. Raw coordinates are negated, so a drag to the left counts
            // as positive and widens the sticker.
            case 5:
                sticker = (ImageStickerView) target;
                if (!sticker.frozen) {
                    final int touchX = -(int) event.getRawX();
                    final int touchY = -(int) event.getRawY();
                    sticker.layoutParams = (RelativeLayout.LayoutParams) sticker.self.getLayoutParams();


                    final int[] position = new int[2];
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            sticker.self.invalidate();
                            sticker.startX = touchX;
                            sticker.startY = touchY;
                            sticker.frameWidth = sticker.self.getWidth();
                            sticker.frameHeight = sticker.self.getHeight();
                            sticker.self.getLocationOnScreen(position);
                            sticker.offsetX = sticker.layoutParams.leftMargin;    // remember current margins
                            sticker.offsetY = sticker.layoutParams.topMargin;
                            sticker.startRightMargin = sticker.layoutParams.rightMargin;
                            sticker.startBottomMargin = sticker.layoutParams.bottomMargin;
                            break;

                        case MotionEvent.ACTION_MOVE:

                            float ang = (float) Math.toDegrees(Math.atan2(touchY - sticker.startY, touchX - sticker.startX));
                            if (ang < 0) {
                                ang += 360.0f;
                            }

                            int add_wid = touchX - sticker.startX;
                            int add_hei = touchY - sticker.startY;

                            double diagonal_length = Math.sqrt((add_wid * add_wid) + (add_hei * add_hei));

                            int new_diagonal_len_wid = (int) (diagonal_length * Math.cos(Math.toRadians(ang - sticker.self.getRotation())));
                            double new_diagonal = Math.sqrt((new_diagonal_len_wid * new_diagonal_len_wid) + (add_hei * add_hei));
                            int new_diagonal_len_hei = (int) (new_diagonal * Math.sin(Math.toRadians(ang - sticker.self.getRotation())));

                            int w_to_set = (sticker.frameWidth + new_diagonal_len_wid * 2);

                            if (w_to_set > 150) {
                                sticker.layoutParams.width = w_to_set - new_diagonal_len_wid;
                                // The left margin moves back as far as the width grows, so the
                                // right edge stays. At rotation 0, a 40 px drag left adds 40 to
                                // the width and takes 40 off the left margin; the right margin is
                                // reset to its touch-down value.
                                sticker.layoutParams.leftMargin = sticker.offsetX - new_diagonal_len_wid;
                                sticker.layoutParams.rightMargin = sticker.startRightMargin;
                            }

                            sticker.self.setLayoutParams(sticker.layoutParams);
                            sticker.self.performLongClick();
                            break;

                    }
                }
                return true;  // return true is necessary for the click types


            // Height from the top edge. Coordinates are negated, so an upward drag counts as
            // positive.
            case 6:
                sticker = (ImageStickerView) target;
                if (!sticker.frozen) {
                    final int touchX = -(int) event.getRawX();
                    final int touchY = -(int) event.getRawY();
                    sticker.layoutParams = (RelativeLayout.LayoutParams) sticker.self.getLayoutParams();


                    final int[] position = new int[2];
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            sticker.self.invalidate();
                            sticker.startX = touchX;
                            sticker.startY = touchY;
                            sticker.frameWidth = sticker.self.getWidth();
                            sticker.frameHeight = sticker.self.getHeight();
                            sticker.self.getLocationOnScreen(position);
                            sticker.offsetX = sticker.layoutParams.leftMargin;    // remember current margins
                            sticker.offsetY = sticker.layoutParams.topMargin;
                            sticker.startRightMargin = sticker.layoutParams.rightMargin;
                            sticker.startBottomMargin = sticker.layoutParams.bottomMargin;
                            break;

                        case MotionEvent.ACTION_MOVE:

                            float ang = (float) Math.toDegrees(Math.atan2(touchY - sticker.startY, touchX - sticker.startX));
                            if (ang < 0) {
                                ang += 360.0f;
                            }

                            int add_wid = touchX - sticker.startX;
                            int add_hei = touchY - sticker.startY;

                            double diagonal_length = Math.sqrt((add_wid * add_wid) + (add_hei * add_hei));

                            int new_diagonal_len_wid = (int) (diagonal_length * Math.cos(Math.toRadians(ang - sticker.self.getRotation())));
                            double new_diagonal = Math.sqrt((new_diagonal_len_wid * new_diagonal_len_wid) + (add_hei * add_hei));
                            int new_diagonal_len_hei = (int) (new_diagonal * Math.sin(Math.toRadians(ang - sticker.self.getRotation())));

                            int h_to_set = (sticker.frameHeight + new_diagonal_len_hei * 2);

                            if (h_to_set > 150) {
                                sticker.layoutParams.height = h_to_set - new_diagonal_len_hei;
                                // The top margin moves up as far as the height grows, so the
                                // bottom edge stays. At rotation 0, a 30 px drag up adds 30 to the
                                // height and takes 30 off the top margin.
                                sticker.layoutParams.topMargin = sticker.offsetY - new_diagonal_len_hei;
                                sticker.layoutParams.bottomMargin = sticker.startBottomMargin;
                            }

                            sticker.self.setLayoutParams(sticker.layoutParams);
                            sticker.self.performLongClick();
                            break;

                    }
                }
                return true;  // return true is necessary for the click types


        }

        // Only modes outside 0 to 6 reach this, which leaves the event to other handling.
        return false;
    }
}
