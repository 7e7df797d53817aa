package photo;

import android.graphics.RectF;
import android.view.View;

import ob.invite.card.invitationengagement.Activities.EngagementCard_EditorCardPage;
import ob.invite.card.invitationengagement.R;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Listeners of the user's photo, which takes the touches inside the photo frame. Kind 8 (tap):
 * acts as a tap on the card around it. Kind 9 (pan/zoom): collapses the sticker list.
 */
public final class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener, PhotoViewAttacher.OnMatrixChangedListener {
    public final int kind;

    public PhotoTapListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onPhotoTap(View view, float x, float y) {
        // This reuses the card's own click handling, so whatever a card tap closes or deselects
        // also happens on a tap inside the photo.
        EngagementCard_EditorCardPage.editorCardBinding.middleLayout.performClick();
    }

    /**
     * Both callbacks read the editor's static binding, so the editor page must have been created
     * before the photo can be touched.
     */
    @Override
    public final void onMatrixChanged(RectF rect) {
        // On any pan or zoom, the button is reset to its unpressed image and the list is hidden
        // together, so the two stay in step.
        EngagementCard_EditorCardPage.editorCardBinding.stickersBtn.setImageResource(R.mipmap.stickers_unpress);
        EngagementCard_EditorCardPage.editorCardBinding.stickerListPanel.setVisibility(View.GONE);
    }
}
