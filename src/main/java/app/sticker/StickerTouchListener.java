package app.sticker;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import app.editor.EditorTextClickListener;
import databinding.EditorCardBinding;
import editor.touch.ImageStickerView;
import input.EditorInputHolder;
import ob.invite.card.invitationengagement.Activities.EngagementCard_EditorCardPage;

/**
 * Touches on a text sticker. Mode 1 (the text): selects the sticker for the style controls and
 * drags it. Mode 2 (zoom handle): resizes the box and refits the text. Built with the page (edit
 * handle): reopens the text dialog to change the sticker's text.
 */
public final class StickerTouchListener implements View.OnTouchListener {
    public final StickerTextView sticker;
    public final int mode;
    public final EngagementCard_EditorCardPage page;

    /**
     * page stays null here, so this constructor serves modes 1 and 2 only; any other mode would
     * open the dialog with no page.
     */
    public StickerTouchListener(StickerTextView sticker, int mode) {
        this.sticker = sticker;
        this.mode = mode;
        this.page = null;
    }

    public StickerTouchListener(StickerTextView sticker, EngagementCard_EditorCardPage page) {
        this.sticker = sticker;
        // Mode 0 sends every touch to the default branch, which opens the text dialog on lift.
        this.mode = 0;
        this.page = page;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // The sticker must sit in a RelativeLayout, or this cast throws.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sticker.getLayoutParams();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The card's scroll view must not take over the gesture once it starts on a sticker.
            view.getParent().requestDisallowInterceptTouchEvent(true);
        }
        switch (mode) {
            case 1:
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    select();
                    // Stores the finger's offset from the margins so the box keeps its place under
                    // the finger. Example: raw x 400 with left margin 100 stores 300; moving to
                    // 450 sets the margin to 150.
                    sticker.touchStartX = event.getRawX() - params.leftMargin;
                    sticker.touchStartY = event.getRawY() - params.topMargin;
                } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    params.leftMargin = (int) (event.getRawX() - sticker.touchStartX);
                    params.topMargin = (int) (event.getRawY() - sticker.touchStartY);
                    // Negative far margins keep RelativeLayout from squeezing the box at the edges.
                    params.rightMargin = -9999999;
                    params.bottomMargin = -9999999;
                    sticker.setLayoutParams(params);
                }
                return true;
            case 2:
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    sticker.touchStartX = event.getRawX();
                    sticker.touchStartY = event.getRawY();
                    // The size is taken once at down, so each move is measured from the start
                    // rather than added to the last move.
                    sticker.stickerWidth = sticker.getWidth();
                    sticker.stickerHeight = sticker.getHeight();
                } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    // Neither side goes below 150 pixels. Example: a 300 wide box dragged 200 left
                    // would be 100, so it stays 150.
                    params.width = Math.max(150, (int) (sticker.stickerWidth + event.getRawX() - sticker.touchStartX));
                    params.height = Math.max(150, (int) (sticker.stickerHeight + event.getRawY() - sticker.touchStartY));
                    sticker.setLayoutParams(params);
                    // Refits after every size change so the text stays within the new box.
                    sticker.textView.resizeText();
                }
                return true;
            default:
                // Only the lift opens the dialog, so a tap opens it once, not twice.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    editText();
                }
                return true;
        }
    }

    /** Makes the sticker the one the style controls edit, with its handles shown. */
    private void select() {
        EngagementCard_EditorCardPage editor = EngagementCard_EditorCardPage.instance;
        EditorCardBinding binding = EngagementCard_EditorCardPage.editorCardBinding;
        // Walks every text sticker, so afterwards only the touched one shows its handles.
        for (StickerTextView other : EngagementCard_EditorCardPage.textStickers) {
            int visibility = other == sticker ? View.VISIBLE : View.GONE;
            other.zoomButton.setVisibility(visibility);
            other.editButton.setVisibility(visibility);
            other.outlineView.setVisibility(visibility);
            other.closeButton.setVisibility(visibility);
            other.rotateButton.setVisibility(visibility);
        }
        // Text and image selection do not show together: the image sticker's handles are hidden,
        // though selectedSticker itself stays set.
        ImageStickerView imageSticker = EngagementCard_EditorCardPage.selectedSticker;
        if (imageSticker != null) {
            imageSticker.hideControls();
        }
        editor.selectedTextSticker = sticker;
        binding.toolbarPanel.setVisibility(View.VISIBLE);
        binding.mainToolsPanel.setVisibility(View.GONE);
        // The background bar's listener drops any texture when the value changes, so it is put back.
        Drawable background = sticker.textView.getBackground();
        int texture = sticker.getTexture_position();
        EditorTextClickListener.showStyleOf(editor, binding);
        sticker.textView.setBackground(background);
        sticker.setTexture_position(texture);
        // Redraws the list so the tick matches the restored texture.
        binding.textureRecycler.getAdapter().notifyDataSetChanged();
        // "None" is row 0, so texture -1 scrolls to row 0 and texture n to row n + 1.
        binding.textureRecycler.scrollToPosition(texture + 1);
    }

    /** The add-text dialog, filled with the sticker's text; done writes the new text back. */
    private void editText() {
        // page is set only by the edit-handle constructor, which is the only one that reaches
        // this.
        Dialog dialog = new Dialog(page);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        EditorInputHolder holder = EditorInputHolder.inflate(LayoutInflater.from(page));
        dialog.setContentView(holder.root);
        holder.inputField.setText(sticker.textView.getText());
        holder.doneButton.setOnClickListener(v -> {
            String text = holder.inputField.getText().toString();
            // Whitespace-only text is refused and the dialog stays open; accepted text is stored
            // untrimmed.
            if (text.trim().length() == 0) {
                holder.inputField.setError("Enter text");
            } else {
                sticker.set_text(text);
                dialog.dismiss();
            }
        });
        // Closing discards the edit and leaves the sticker's text as it was.
        holder.closeButton.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
