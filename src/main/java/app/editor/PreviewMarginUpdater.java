/*
 * Places the photo frame inside the editor card for the current template by scaling that
 * template's fixed pixel offsets to the card's actual size. As a Runnable, it reads the static
 * AppState.cardIndex and the editor page's static binding when it runs, not when it is built, so
 * both must be set by then. It edits the frame's existing RelativeLayout params in place and then
 * re-applies them.
 */
package app.editor;

import android.widget.RelativeLayout;

import app.state.AppState;
import ob.invite.card.invitationengagement.Activities.EngagementCard_EditorCardPage;

public final class PreviewMarginUpdater implements Runnable {
    /**
     * Card width and height in pixels; they only scale the offsets, so a width or height of 0 puts
     * the frame at the card's left or top edge.
     */
    public final int cardWidth;

    public final int cardHeight;


    public PreviewMarginUpdater(int cardWidth, int cardHeight){
        this.cardWidth = cardWidth;
        this.cardHeight = cardHeight;
    }
    @Override
    public void run() {
        // The offsets are given against a 1053 x 1793 reference: left = offset * cardWidth / 1053, top =
        // offset * cardHeight / 1793. Example: template 0 at cardWidth = 1080 gives 250 * 1080 / 1053 = 256
        // (integer division).
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)EngagementCard_EditorCardPage.editorCardBinding.photoFrame.getLayoutParams();
        // Templates 0 to 23 have offsets; any other index falls through, and the frame keeps its
        // current margins, which are still re-applied below.
        switch (AppState.cardIndex) {
            case 0:
                // Multiplying before dividing keeps precision: 250 / 1053 alone is 0 in integer
                // math and would give 0 for every card width.
                layoutParams.leftMargin = 250 * cardWidth / 1053;
                layoutParams.topMargin = 140 * cardHeight / 1793;
                break;
            case 1:
                layoutParams.leftMargin = 390 * cardWidth / 1053;
                layoutParams.topMargin = 250 * cardHeight / 1793;
                break;
            case 2:
                layoutParams.leftMargin = 170 * cardWidth / 1053;
                layoutParams.topMargin = 170 * cardHeight / 1793;
                break;
            case 3:
                layoutParams.leftMargin = 200 * cardWidth / 1053;
                layoutParams.topMargin = 200 * cardHeight / 1793;
                break;
            case 4:
                layoutParams.leftMargin = 200 * cardWidth / 1053;
                layoutParams.topMargin = 220 * cardHeight / 1793;
                break;
            case 5:
                layoutParams.leftMargin = 120 * cardWidth / 1053;
                layoutParams.topMargin = 150 * cardHeight / 1793;
                break;
            case 6:
                layoutParams.leftMargin = 125 * cardWidth / 1053;
                layoutParams.topMargin = 150 * cardHeight / 1793;
                break;
            case 7:
            // Templates 7 and 8 share one position, and template 11 uses the same values.
            case 8:
                layoutParams.leftMargin = 440 * cardWidth / 1053;
                layoutParams.topMargin = 250 * cardHeight / 1793;
                break;
            case 9:
                // Example: template 9 on a 1080 x 1840 card gives left 45 * 1080 / 1053 = 46 and
                // top 115 * 1840 / 1793 = 118.
                layoutParams.leftMargin = 45 * cardWidth / 1053;
                layoutParams.topMargin = 115 * cardHeight / 1793;
                break;
            case 10:
                layoutParams.leftMargin = 90 * cardWidth / 1053;
                layoutParams.topMargin = 180 * cardHeight / 1793;
                break;
            case 11:
                layoutParams.leftMargin = 440 * cardWidth / 1053;
                layoutParams.topMargin = 250 * cardHeight / 1793;
                break;
            case 12:
                layoutParams.leftMargin = 170 * cardWidth / 1053;
                layoutParams.topMargin = 190 * cardHeight / 1793;
                break;
            case 13:
                layoutParams.leftMargin = 100 * cardWidth / 1053;
                layoutParams.topMargin = 100 * cardHeight / 1793;
                break;
            case 14:
                layoutParams.leftMargin = 90 * cardWidth / 1053;
                layoutParams.topMargin = 200 * cardHeight / 1793;
                break;
            case 15:
                // Template 15 has the largest offsets of all; on a 1080 x 1840 card they give left
                // 461 and top 431.
                layoutParams.leftMargin = 450 * cardWidth / 1053;
                layoutParams.topMargin = 420 * cardHeight / 1793;
                break;
            case 16:
                layoutParams.leftMargin = 200 * cardWidth / 1053;
                layoutParams.topMargin = 235 * cardHeight / 1793;
                break;
            case 17:
                layoutParams.leftMargin = 260 * cardWidth / 1053;
                layoutParams.topMargin = 300 * cardHeight / 1793;
                break;
            case 18:
                layoutParams.leftMargin = 230 * cardWidth / 1053;
                layoutParams.topMargin = 100 * cardHeight / 1793;
                break;
            case 19:
                layoutParams.leftMargin = 240 * cardWidth / 1053;
                layoutParams.topMargin = 130 * cardHeight / 1793;
                break;
            case 20:
                layoutParams.leftMargin = 200 * cardWidth / 1053;
                layoutParams.topMargin = 190 * cardHeight / 1793;
                break;
            case 21:
                layoutParams.leftMargin = 80 * cardWidth / 1053;
                layoutParams.topMargin = 80 * cardHeight / 1793;
                break;
            case 22:
                layoutParams.leftMargin = 190 * cardWidth / 1053;
                // Template 22 sits nearest the top: 35 * 1840 / 1793 = 35 on a 1840 px tall card.
                layoutParams.topMargin = 35 * cardHeight / 1793;
                break;
            case 23:
                layoutParams.leftMargin = 380 * cardWidth / 1053;
                layoutParams.topMargin = 300 * cardHeight / 1793;
        }

        // setLayoutParams is needed after the in-place edits so the view requests a new layout
        // with the changed margins.
        EngagementCard_EditorCardPage.editorCardBinding.photoFrame.setLayoutParams(layoutParams);
    }
}
