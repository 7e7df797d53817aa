package editor.touch;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import ob.invite.card.invitationengagement.Activities.EngagementCard_EditorCardPage;

import u5.j_2;

/**
 * One touch listener for every sticker gesture; mode picks the gesture and target is an AdHolder,
 * except in the default case where it is a j_2.
 */
public final class EditorTouchListener implements View.OnTouchListener {

    public final int mode;
    public final Object target;


    // Constructor for click type
    public EditorTouchListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Every mode from 0 to 6 consumes the event, even when the holder is locked, so that later
     * MOVE events keep coming; only the default case returns false.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (mode) {

            // Mode 0 drags: hides the controls of every sticker, shows the image options, then
            // moves the view by margins.
            case 0:
                AdHolder adHolder = (AdHolder) target;
                if (!adHolder.locked) {
                    // Exceptions from a partly built sticker list are swallowed so that one bad
                    // entry cannot stop the drag.
                    try {
                        for (int i = 0; i < EngagementCard_EditorCardPage.stickerViews.size(); i++) {
                            EngagementCard_EditorCardPage.stickerViews.get(i).zoomButton.setVisibility(View.GONE);
                            EngagementCard_EditorCardPage.stickerViews.get(i).editButton.setVisibility(View.GONE);
                            EngagementCard_EditorCardPage.stickerViews.get(i).outlineView.setVisibility(View.GONE);
                            EngagementCard_EditorCardPage.stickerViews.get(i).closeButton.setVisibility(View.GONE);
                            EngagementCard_EditorCardPage.stickerViews.get(i).rotateButton.setVisibility(View.GONE);
                            EngagementCard_EditorCardPage.stickerViews.get(i).textView.setFocusable(false);
                        }
                    } catch (Exception ignored) {

                    }
                    EngagementCard_EditorCardPage.binding.textOptionsLayout.setVisibility(View.GONE);
                    EngagementCard_EditorCardPage.binding.fontOptionsLayout.setVisibility(View.GONE);
                    EngagementCard_EditorCardPage.binding.colorOptionsLayout.setVisibility(View.GONE);
                    EngagementCard_EditorCardPage.binding.styleOptionsLayout.setVisibility(View.GONE);
                    EngagementCard_EditorCardPage.binding.bottomOptionsLayout.setVisibility(View.GONE);
                    EngagementCard_EditorCardPage.binding.imageOptionsLayout.setVisibility(View.VISIBLE);

                    // The touched view becomes the selected holder before its layout params are
                    // read.
                    EngagementCard_EditorCardPage.adHolder = (AdHolder) v;
                    adHolder.params = (RelativeLayout.LayoutParams) EngagementCard_EditorCardPage.adHolder.getLayoutParams();
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            // Selection works by image id: the matching text view is selected and
                            // every other one is deselected.
                            AdHolder.selectedImageId = adHolder.getimageid();

                            for (int i = 0; i < EngagementCard_EditorCardPage.textViews.size(); i++) {
                                try {
                                    if (EngagementCard_EditorCardPage.textViews.get(i).getimageid() == AdHolder.selectedImageId) {
                                        EngagementCard_EditorCardPage.adHolder = (AdHolder) EngagementCard_EditorCardPage.textViews.get(i);
                                        EngagementCard_EditorCardPage.textViews.get(i).select();
                                    } else {
                                        EngagementCard_EditorCardPage.textViews.get(i).deselect();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            EngagementCard_EditorCardPage.adHolder.invalidate();
                            // Grab offset = raw touch minus margin, so the view does not jump to
                            // the finger; for example, raw 400 with margin 100 keeps an offset of
                            // 300.
                            adHolder.touchX = (int) (event.getRawX() - adHolder.params.leftMargin);
                            adHolder.touchY = (int) (event.getRawY() - adHolder.params.topMargin);
                            break;

                        case MotionEvent.ACTION_MOVE:
                            int X = (int) event.getRawX();
                            int Y = (int) event.getRawY();
                            adHolder.parentLayout = (RelativeLayout) adHolder.getParent();

                            int difference = 3, difference1 = 3;
                            // Horizontal limit: at most two thirds of the width may go off the
                            // left edge, and at least one third must stay inside on the right. A
                            // move past either bound keeps the old margin.
                            if (X - adHolder.touchX > -(adHolder.mainLayout.getWidth() * 2 / 3) && X - adHolder.touchX < adHolder.parentLayout.getWidth() - adHolder.mainLayout.getWidth() / difference) {
                                adHolder.params.leftMargin = X - adHolder.touchX;
                            }
                            if (Y - adHolder.touchY > -(adHolder.mainLayout.getHeight() * 2 / 3) && Y - adHolder.touchY < adHolder.parentLayout.getHeight() - adHolder.mainLayout.getHeight() / difference1) {
                                adHolder.params.topMargin = Y - adHolder.touchY;
                            }

                            // Large negative right and bottom margins keep RelativeLayout from
                            // shrinking the view near the parent's edges.
                            adHolder.params.rightMargin = -9999999;
                            adHolder.params.bottomMargin = -9999999;
                            EngagementCard_EditorCardPage.adHolder.setLayoutParams(adHolder.params);
                            break;

                    }
                }
                return true;  // return true is necessary for the click types


            // Mode 1 scales evenly from a corner handle, and the start size and margins are saved
            // on DOWN.
            case 1:
                adHolder = (AdHolder) target;
                if (!adHolder.locked) {
                    final int X1 = (int) event.getRawX();
                    final int Y1 = (int) event.getRawY();
                    adHolder.params = (RelativeLayout.LayoutParams) EngagementCard_EditorCardPage.adHolder.getLayoutParams();
                    final int[] position = new int[2];
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            adHolder.mainLayout.invalidate();
                            adHolder.touchX = X1;
                            adHolder.touchY = Y1;
                            adHolder.startWidth = adHolder.mainLayout.getWidth();
                            adHolder.startHeight = adHolder.mainLayout.getHeight();
                            adHolder.mainLayout.getLocationOnScreen(position);
                            adHolder.startLeftMargin = adHolder.params.leftMargin;    // remember current margins
                            adHolder.startTopMargin = adHolder.params.topMargin;
                            adHolder.startRightMargin = adHolder.params.rightMargin;
                            adHolder.startBottomMargin = adHolder.params.bottomMargin;
                            break;

                        case MotionEvent.ACTION_MOVE:
                            // Drag angle is normalised to 0 to 360 so that it can be compared with
                            // the view rotation.
                            float ang = (float) Math.toDegrees(Math.atan2(Y1 - adHolder.touchY, X1 - adHolder.touchX));
                            if (ang < 0) {
                                ang += 360.0f;
                            }
                            int add_wid = X1 - adHolder.touchX;
                            int add_hei = Y1 - adHolder.touchY;

                            double diagonal_length = Math.sqrt((add_wid * add_wid) + (add_hei * add_hei));

                            // The drag is projected onto the view's own rotated axes; the sine
                            // part then drives both width and height by the same amount.
                            int new_diagonal_len_wid = (int) (diagonal_length * Math.cos(Math.toRadians(ang - adHolder.mainLayout.getRotation())));
                            double new_diagonal = Math.sqrt((new_diagonal_len_wid * new_diagonal_len_wid) + (add_hei * add_hei));
                            int new_diagonal_len_hei = (int) (new_diagonal * Math.sin(Math.toRadians(ang - adHolder.mainLayout.getRotation())));
                            // Twice the delta because the view grows on both sides; the margins
                            // below move back by one delta to keep it centred. Example: a 200 px
                            // start with a delta of 30 gives 260 px and a margin of start-30.
                            int wtoset = (adHolder.startWidth + new_diagonal_len_hei * 2);
                            int htoset = (adHolder.startHeight + new_diagonal_len_hei * 2);

                            // 150 px is the minimum size, and each axis is held at its own limit.
                            if (wtoset > 150) {
                                adHolder.params.width = wtoset;
                                adHolder.params.leftMargin = adHolder.startLeftMargin - new_diagonal_len_hei;
                            }

                            if (htoset > 150) {
                                adHolder.params.height = htoset;
                                adHolder.params.topMargin = adHolder.startTopMargin - new_diagonal_len_hei;
                            }

                            adHolder.mainLayout.setLayoutParams(adHolder.params);
                            // A long click fires on each resize step so that long-click listeners
                            // can react.
                            adHolder.mainLayout.performLongClick();
                            break;

                    }
                }
                return true;  // return true is necessary for the click types


            // Mode 2 rotates about the view centre, using coordinates taken relative to the parent
            // on screen.
            case 2:
                adHolder = (AdHolder) target;
                if (!adHolder.locked) {
                    adHolder.params = (RelativeLayout.LayoutParams) EngagementCard_EditorCardPage.adHolder.getLayoutParams();
                    adHolder.parentLayout = (RelativeLayout) adHolder.getParent();
                    final int[] location = new int[2];
                    adHolder.parentLayout.getLocationOnScreen(location);
                    int X2 = (int) event.getRawX() - location[0];
                    int Y2 = (int) event.getRawY() - location[1];
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            adHolder.mainLayout.invalidate();
                            adHolder.startRotation = adHolder.mainLayout.getRotation();
                            adHolder.centerX = adHolder.params.leftMargin + (adHolder.getWidth() / 2);
                            adHolder.centerY = adHolder.params.topMargin + (adHolder.getHeight() / 2);
                            adHolder.touchX = X2 - adHolder.centerX;
                            // Y is flipped so that atan2 works in maths orientation, with up as
                            // positive.
                            adHolder.touchY = adHolder.centerY - Y2;
                            break;

                        case MotionEvent.ACTION_MOVE:
                            int x = adHolder.centerX;
                            int y = adHolder.centerY;
                            double angle_1 = Math.toDegrees(Math.atan2(adHolder.touchY, adHolder.touchX));
                            double angle_2 = Math.toDegrees(Math.atan2(y - Y2, X2 - x));
                            // Rotation = start angle minus current angle, folded into 0 to 360.
                            // For example, -30 gives 330.
                            int first = (int) (angle_1 - angle_2);
                            if (first < 0) {
                                first += 360;
                            }
                            float off = adHolder.startRotation + first;
                            off %= 360;
                            adHolder.mainLayout.setRotation(off);
                            break;
                    }
                }
                return true;  // return true is necessary for the click types


            // Mode 3 changes width only, from the right side; the margins stay fixed.
            case 3:
                adHolder = (AdHolder) target;
                if (!adHolder.locked) {
                    final int X4 = (int) event.getRawX();
                    final int Y4 = (int) event.getRawY();
                    adHolder.params = (RelativeLayout.LayoutParams) adHolder.mainLayout.getLayoutParams();

                    final int[] position = new int[2];
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            adHolder.mainLayout.invalidate();
                            adHolder.touchX = X4;
                            adHolder.touchY = Y4;
                            adHolder.startWidth = adHolder.mainLayout.getWidth();
                            adHolder.startHeight = adHolder.mainLayout.getHeight();
                            adHolder.mainLayout.getLocationOnScreen(position);
                            adHolder.startLeftMargin = adHolder.params.leftMargin;    // remember current margins
                            adHolder.startTopMargin = adHolder.params.topMargin;
                            adHolder.startRightMargin = adHolder.params.rightMargin;
                            adHolder.startBottomMargin = adHolder.params.bottomMargin;
                            break;

                        case MotionEvent.ACTION_MOVE:
                            float ang = (float) Math.toDegrees(Math.atan2(Y4 - adHolder.touchY, X4 - adHolder.touchX));
                            if (ang < 0) {
                                ang += 360.0f;
                            }

                            int add_wid = X4 - adHolder.touchX;
                            int add_hei = Y4 - adHolder.touchY;

                            double diagonal_length = Math.sqrt((add_wid * add_wid) + (add_hei * add_hei));

                            int new_diagonal_len_wid = (int) (diagonal_length * Math.cos(Math.toRadians(ang - adHolder.mainLayout.getRotation())));
                            double new_diagonal = Math.sqrt((new_diagonal_len_wid * new_diagonal_len_wid) + (add_hei * add_hei));
                            int new_diagonal_len_hei = (int) (new_diagonal * Math.sin(Math.toRadians(ang - adHolder.mainLayout.getRotation())));

                            int wtoset = adHolder.startWidth + new_diagonal_len_wid * 2;
                            if (wtoset > 150) {
                                // Width grows by one delta even though the limit is checked
                                // against the doubled value, so the 150 px check is looser than
                                // the applied size.
                                adHolder.params.width = wtoset - new_diagonal_len_wid;
                            }

                            adHolder.mainLayout.setLayoutParams(adHolder.params);
                            adHolder.mainLayout.performLongClick();
                            break;
                    }
                }
                return true;  // return true is necessary for the click types


            // Mode 4 changes height only, from the bottom, using the same one-delta growth as mode
            // 3.
            case 4:
                adHolder = (AdHolder) target;
                if (!adHolder.locked) {
                    final int X5 = (int) event.getRawX();
                    final int Y5 = (int) event.getRawY();
                    adHolder.params = (RelativeLayout.LayoutParams) adHolder.mainLayout.getLayoutParams();

                    final int[] position = new int[2];
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            adHolder.mainLayout.invalidate();
                            adHolder.touchX = X5;
                            adHolder.touchY = Y5;
                            adHolder.startWidth = adHolder.mainLayout.getWidth();
                            adHolder.startHeight = adHolder.mainLayout.getHeight();
                            adHolder.mainLayout.getLocationOnScreen(position);
                            adHolder.startLeftMargin = adHolder.params.leftMargin;    // remember current margins
                            adHolder.startTopMargin = adHolder.params.topMargin;
                            adHolder.startRightMargin = adHolder.params.rightMargin;
                            adHolder.startBottomMargin = adHolder.params.bottomMargin;
                            break;

                        case MotionEvent.ACTION_MOVE:
                            float ang = (float) Math.toDegrees(Math.atan2(Y5 - adHolder.touchY, X5 - adHolder.touchX));
                            if (ang < 0) {
                                ang += 360.0f;
                            }

                            int add_wid = X5 - adHolder.touchX;
                            int add_hei = Y5 - adHolder.touchY;

                            double diagonal_length = Math.sqrt((add_wid * add_wid) + (add_hei * add_hei));

                            int new_diagonal_len_wid = (int) (diagonal_length * Math.cos(Math.toRadians(ang - adHolder.mainLayout.getRotation())));
                            double new_diagonal = Math.sqrt((new_diagonal_len_wid * new_diagonal_len_wid) + (add_hei * add_hei));
                            int new_diagonal_len_hei = (int) (new_diagonal * Math.sin(Math.toRadians(ang - adHolder.mainLayout.getRotation())));

                            int htoset = adHolder.startHeight + new_diagonal_len_hei * 2;
                            if (htoset > 150) {
                                adHolder.params.height = htoset - new_diagonal_len_hei;
                            }
                            adHolder.mainLayout.setLayoutParams(adHolder.params);
                            adHolder.mainLayout.performLongClick();
                            break;
                    }
                }
                return true;  // return true is necessary for the click types


            // Modes 5 and 6 negate the raw coordinates so that dragging toward the left or the top
            // counts as growth.
            case 5:
                adHolder = (AdHolder) target;
                if (!adHolder.locked) {
                    final int X6 = -(int) event.getRawX();
                    final int Y6 = -(int) event.getRawY();
                    adHolder.params = (RelativeLayout.LayoutParams) adHolder.mainLayout.getLayoutParams();


                    final int[] position = new int[2];
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            adHolder.mainLayout.invalidate();
                            adHolder.touchX = X6;
                            adHolder.touchY = Y6;
                            adHolder.startWidth = adHolder.mainLayout.getWidth();
                            adHolder.startHeight = adHolder.mainLayout.getHeight();
                            adHolder.mainLayout.getLocationOnScreen(position);
                            adHolder.startLeftMargin = adHolder.params.leftMargin;    // remember current margins
                            adHolder.startTopMargin = adHolder.params.topMargin;
                            adHolder.startRightMargin = adHolder.params.rightMargin;
                            adHolder.startBottomMargin = adHolder.params.bottomMargin;
                            break;

                        case MotionEvent.ACTION_MOVE:

                            float ang = (float) Math.toDegrees(Math.atan2(Y6 - adHolder.touchY, X6 - adHolder.touchX));
                            if (ang < 0) {
                                ang += 360.0f;
                            }

                            int add_wid = X6 - adHolder.touchX;
                            int add_hei = Y6 - adHolder.touchY;

                            double diagonal_length = Math.sqrt((add_wid * add_wid) + (add_hei * add_hei));

                            int new_diagonal_len_wid = (int) (diagonal_length * Math.cos(Math.toRadians(ang - adHolder.mainLayout.getRotation())));
                            double new_diagonal = Math.sqrt((new_diagonal_len_wid * new_diagonal_len_wid) + (add_hei * add_hei));
                            int new_diagonal_len_hei = (int) (new_diagonal * Math.sin(Math.toRadians(ang - adHolder.mainLayout.getRotation())));

                            int w_to_set = (adHolder.startWidth + new_diagonal_len_wid * 2);

                            if (w_to_set > 150) {
                                adHolder.params.width = w_to_set - new_diagonal_len_wid;
                                // The left margin moves back by the delta so that the right edge
                                // stays in place while the width grows by the same amount.
                                adHolder.params.leftMargin = adHolder.startLeftMargin - new_diagonal_len_wid;
                                adHolder.params.rightMargin = adHolder.startRightMargin;
                            }

                            adHolder.mainLayout.setLayoutParams(adHolder.params);
                            adHolder.mainLayout.performLongClick();
                            break;

                    }
                }
                return true;  // return true is necessary for the click types


            case 6:
                adHolder = (AdHolder) target;
                if (!adHolder.locked) {
                    final int X7 = -(int) event.getRawX();
                    final int Y7 = -(int) event.getRawY();
                    adHolder.params = (RelativeLayout.LayoutParams) adHolder.mainLayout.getLayoutParams();


                    final int[] position = new int[2];
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            adHolder.mainLayout.invalidate();
                            adHolder.touchX = X7;
                            adHolder.touchY = Y7;
                            adHolder.startWidth = adHolder.mainLayout.getWidth();
                            adHolder.startHeight = adHolder.mainLayout.getHeight();
                            adHolder.mainLayout.getLocationOnScreen(position);
                            adHolder.startLeftMargin = adHolder.params.leftMargin;    // remember current margins
                            adHolder.startTopMargin = adHolder.params.topMargin;
                            adHolder.startRightMargin = adHolder.params.rightMargin;
                            adHolder.startBottomMargin = adHolder.params.bottomMargin;
                            break;

                        case MotionEvent.ACTION_MOVE:

                            float ang = (float) Math.toDegrees(Math.atan2(Y7 - adHolder.touchY, X7 - adHolder.touchX));
                            if (ang < 0) {
                                ang += 360.0f;
                            }

                            int add_wid = X7 - adHolder.touchX;
                            int add_hei = Y7 - adHolder.touchY;

                            double diagonal_length = Math.sqrt((add_wid * add_wid) + (add_hei * add_hei));

                            int new_diagonal_len_wid = (int) (diagonal_length * Math.cos(Math.toRadians(ang - adHolder.mainLayout.getRotation())));
                            double new_diagonal = Math.sqrt((new_diagonal_len_wid * new_diagonal_len_wid) + (add_hei * add_hei));
                            int new_diagonal_len_hei = (int) (new_diagonal * Math.sin(Math.toRadians(ang - adHolder.mainLayout.getRotation())));

                            int h_to_set = (adHolder.startHeight + new_diagonal_len_hei * 2);

                            if (h_to_set > 150) {
                                adHolder.params.height = h_to_set - new_diagonal_len_hei;
                                // The top margin moves back by the delta so that the bottom edge
                                // stays in place.
                                adHolder.params.topMargin = adHolder.startTopMargin - new_diagonal_len_hei;
                                adHolder.params.bottomMargin = adHolder.startBottomMargin;
                            }

                            adHolder.mainLayout.setLayoutParams(adHolder.params);
                            adHolder.mainLayout.performLongClick();
                            break;

                    }
                }
                return true;  // return true is necessary for the click types


            // Any other mode tracks taps on UP: the flag stays set only when the last tap was 0 to
            // 300 ms ago, and a negative gap from a clock change also clears it.
            default:
                j_2 tracker = (j_2) target;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    long elapsed = System.currentTimeMillis() - tracker.o;
                    // the flag is cleared unless the previous tap was within the last 300 ms
                    if (elapsed < 0L || elapsed > 300L) {
                        tracker.m = false;
                    }
                    // u() runs while the flag still shows whether this was a quick repeat tap;
                    // only after that is it set, and the time recorded for the next tap.
                    tracker.u();
                    tracker.m = true;
                    tracker.o = System.currentTimeMillis();
                }

        }

        return false;
    }
}
