/*
 * Handles the editor screen's toolbar clicks, with the action number given to the constructor
 * picking which behaviour onClick runs: going back, opening the quote, template, text or photo
 * pickers, toggling the text options, saving the card, or switching the photo background. Each
 * branch works on the page instance it was given and on static state reached through
 * EngagementCard_EditorCardPage, such as its binding, text sticker list and selected image
 * sticker, plus AppState's card index and selected photo. Results from the launched pickers arrive
 * through the callbacks registered with the page's launchers, not here. Saving is handed to a
 * background task, and the add-text dialog passes its buttons to EditorTextClickListener.
 */
package app.editor;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import editor.touch.ImageStickerView;
import input.EditorInputHolder;
import loading.LoadingDialogBinding;
import ob.invite.card.invitationengagement.Activities.EngagementCard_EditorCardPage;
import ob.invite.card.invitationengagement.Activities.EngagementCard_FirstPage;
import ob.invite.card.invitationengagement.Activities.EngagementCard_Quotes;
import ob.invite.card.invitationengagement.Activities.EngagementCard_TemplateSelection;
import ob.invite.card.invitationengagement.R;
import app.emoji.DispatchTask;
import app.state.AppState;
import shared.DelayedUiTask;

public final class EditorClickListener implements View.OnClickListener {
    /**
     * Selects the branch of onClick; values 0 through 6 have their own cases and any other value
     * toggles photo mode.
     */
    public final int action;
    public final EngagementCard_EditorCardPage page;
    public EditorClickListener(EngagementCard_EditorCardPage page,int action){
        this.action = action;
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        switch (action){
            case 0:
                // Goes through the dispatcher so any enabled back callbacks on the page run before
                // the default back behaviour.
                page.getOnBackPressedDispatcher().onBackPressed();
                break;
            case 1:
                // Cases 1, 4, 5, 6 and the default branch each begin by resetting the stickers
                // button to its unpressed image and hiding the sticker list, so that panel is
                // closed before another tool opens.
                EngagementCard_EditorCardPage.editorCardBinding.stickersBtn.setImageResource(R.mipmap.stickers_unpress);
                EngagementCard_EditorCardPage.editorCardBinding.stickerListPanel.setVisibility(View.GONE);
                // The chosen quote is delivered to the callback registered with pickQuoteLauncher,
                // not to this listener.
                page.pickQuoteLauncher.launch(new Intent(page, EngagementCard_Quotes.class));
                break;
            case 2:
                // Scrolls the card so the selected text's vertical position is at the top before the
                // text options open or close.
                EngagementCard_EditorCardPage.editorCardBinding.cardScrollView.scrollTo(0, (int) page.selectedTextSticker.getY());
                // Toggles on the current visibility: when the layout is open, all four option
                // buttons go unpressed and it hides; when closed, only the font edit button is
                // marked pressed and the layout shows.
                if (EngagementCard_EditorCardPage.editorCardBinding.textOptionsLayout.getVisibility() == View.VISIBLE) {
                    EngagementCard_EditorCardPage.editorCardBinding.fontEditBtn.setBackgroundResource(R.drawable.text_option_unpress);
                    EngagementCard_EditorCardPage.editorCardBinding.fontBgBtn.setBackgroundResource(R.drawable.text_option_unpress);
                    EngagementCard_EditorCardPage.editorCardBinding.fontShadowBtn.setBackgroundResource(R.drawable.text_option_unpress);
                    EngagementCard_EditorCardPage.editorCardBinding.fontTextureBtn.setBackgroundResource(R.drawable.text_option_unpress);
                    EngagementCard_EditorCardPage.editorCardBinding.textOptionsLayout.setVisibility(View.GONE);
                } else {
                    EngagementCard_EditorCardPage.editorCardBinding.fontEditBtn.setBackgroundResource(R.drawable.text_option_press);
                    EngagementCard_EditorCardPage.editorCardBinding.fontBgBtn.setBackgroundResource(R.drawable.text_option_unpress);
                    EngagementCard_EditorCardPage.editorCardBinding.fontShadowBtn.setBackgroundResource(R.drawable.text_option_unpress);
                    EngagementCard_EditorCardPage.editorCardBinding.fontTextureBtn.setBackgroundResource(R.drawable.text_option_unpress);
                    EngagementCard_EditorCardPage.editorCardBinding.textOptionsLayout.setVisibility(View.VISIBLE);
                }
                // The colour, shadow and texture panels are hidden in both directions, so a
                // sub-panel is never left open after the options toggle.
                EngagementCard_EditorCardPage.editorCardBinding.colorPanel.setVisibility(View.GONE);
                EngagementCard_EditorCardPage.editorCardBinding.shadowPanel.setVisibility(View.GONE);
                EngagementCard_EditorCardPage.editorCardBinding.texturePanel.setVisibility(View.GONE);
                break;
            case 3:
                // Saving is refused while photo mode is on and the add-photo placeholder is still
                // visible, which is the state the default branch leaves when
                // AppState.selectedPhoto is null.
                if (EngagementCard_EditorCardPage.editorCardBinding.addUserPhoto.getVisibility() == View.VISIBLE && page.photoMode) {
                    Toast.makeText(page, "Add photo to save card", Toast.LENGTH_SHORT).show();
                } else {
                    // For every text sticker, hides the zoom, edit, outline, close and rotate
                    // controls and stops its text from taking focus, so no editing handles remain
                    // on the card during the save.
                    for (int i = 0; i < EngagementCard_EditorCardPage.textStickers.size(); i++) {
                        EngagementCard_EditorCardPage.textStickers.get(i).zoomButton.setVisibility(View.GONE);
                        EngagementCard_EditorCardPage.textStickers.get(i).editButton.setVisibility(View.GONE);
                        EngagementCard_EditorCardPage.textStickers.get(i).outlineView.setVisibility(View.GONE);
                        EngagementCard_EditorCardPage.textStickers.get(i).closeButton.setVisibility(View.GONE);
                        EngagementCard_EditorCardPage.textStickers.get(i).rotateButton.setVisibility(View.GONE);
                        EngagementCard_EditorCardPage.textStickers.get(i).textView.setFocusable(false);
                    }
                    // Any failure while hiding the image sticker's handles is swallowed so it cannot
                    // stop the save.
                    try {
                        ImageStickerView imageSticker = EngagementCard_EditorCardPage.selectedSticker;
                        if (imageSticker != null) {
                            imageSticker.hideControls();
                        }
                    } catch (Exception ignored) {
                    }

                    // setCancelable(false) means back presses and outside taps cannot close this
                    // loading dialog while the save runs.
                    Dialog saveDialog = new Dialog(page);
                    // Removes the dialog title bar.
                    saveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    saveDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    saveDialog.setCancelable(false);
                    LoadingDialogBinding saveCardBinding = LoadingDialogBinding.inflate(LayoutInflater.from(page));
                    saveDialog.setContentView(saveCardBinding.root);
                    saveCardBinding.messageText.setText("Saving Invitation Card....");
                    WindowManager.LayoutParams lp = saveDialog.getWindow().getAttributes();
                    // A dim amount of 0.98 darkens almost the whole page behind the dialog; the
                    // value must stay within 0 to 1.
                    lp.dimAmount = 0.98f;
                    saveDialog.getWindow().setAttributes(lp);
                    saveDialog.show();

                    // The save runs on a new single-thread executor, shut down once its one task
                    // ends; the main-looper handler lets the task return to the UI thread to
                    // dismiss the dialog.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Handler handler = new Handler(Looper.getMainLooper());
                    executor.execute(new DispatchTask(page, handler, saveDialog, 1));
                    // Calling shutdown right after execute does not cancel the queued save; it
                    // only makes the executor refuse further tasks.
                    executor.shutdown();
                }
                break;
            case 4:
                EngagementCard_EditorCardPage.editorCardBinding.stickersBtn.setImageResource(R.mipmap.stickers_unpress);
                EngagementCard_EditorCardPage.editorCardBinding.stickerListPanel.setVisibility(View.GONE);
                // Sets the shared card-changed flag before the template picker opens.
                EngagementCard_EditorCardPage.isCardChanged = true;
                // The chosen template comes back through pickCardLauncher's callback;
                // isCardChanged is already true by then, even if the picker is cancelled.
                page.pickCardLauncher.launch(new Intent(page, EngagementCard_TemplateSelection.class));
                page.showInterstitialAd();
                break;
            case 5:
                EngagementCard_EditorCardPage.editorCardBinding.stickersBtn.setImageResource(R.mipmap.stickers_unpress);
                EngagementCard_EditorCardPage.editorCardBinding.stickerListPanel.setVisibility(View.GONE);
                // Builds an untitled, non-cancelable text-entry dialog, so it closes through its
                // buttons: done is handled by EditorTextClickListener with action 1 and close with
                // action 0.
                Dialog addTextDialog = new Dialog(page);
                addTextDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                addTextDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                EditorInputHolder editorInputBinding = EditorInputHolder.inflate(LayoutInflater.from(page));
                addTextDialog.setContentView(editorInputBinding.root);
                addTextDialog.setCancelable(false);
                editorInputBinding.doneButton.setOnClickListener(new EditorTextClickListener(page,editorInputBinding, addTextDialog,1));
                // new Handler() binds to the looper of the thread running onClick, so
                // DelayedUiTask with action 6 runs 200 ms later, after the show call below has
                // already returned.
                new Handler().postDelayed(new DelayedUiTask(page,6,editorInputBinding),200);
                editorInputBinding.closeButton.setOnClickListener(new EditorTextClickListener(page,editorInputBinding, addTextDialog,0));
                WindowManager.LayoutParams lp2 = addTextDialog.getWindow().getAttributes();
                lp2.dimAmount = 0.98f;
                addTextDialog.getWindow().setAttributes(lp2);
                addTextDialog.show();
                break;
            case 6:
                // Raises the first page's isPickingPhoto flag before the gallery opens, so it is
                // already set when the picker activity starts.
                EngagementCard_FirstPage.isPickingPhoto = true;
                EngagementCard_EditorCardPage.editorCardBinding.stickersBtn.setImageResource(R.mipmap.stickers_unpress);
                EngagementCard_EditorCardPage.editorCardBinding.stickerListPanel.setVisibility(View.GONE);
                // Asks for an image from external media storage; the pick result goes to the
                // callback registered with pickPhotoLauncher.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                page.pickPhotoLauncher.launch(intent);
                break;
            // Any action outside 0 to 6 switches between the card's plain and photo backgrounds,
            // flipping page.photoMode and swapping the button icon to match.
            default:
                EngagementCard_EditorCardPage.editorCardBinding.stickersBtn.setImageResource(R.mipmap.stickers_unpress);
                EngagementCard_EditorCardPage.editorCardBinding.stickerListPanel.setVisibility(View.GONE);
                if (page.photoMode) {
                    page.photoMode = false;
                    EngagementCard_EditorCardPage.editorCardBinding.photoBgBtn.setImageResource(R.mipmap.without_photo);
                    EngagementCard_EditorCardPage.editorCardBinding.changePhotoBtn.setVisibility(View.GONE);
                    EngagementCard_EditorCardPage.editorCardBinding.photoFrame.setVisibility(View.GONE);
                    // Loads the plain background from the card's folder under the app files
                    // directory and scales it to the scroll view's size; folders are numbered from
                    // 1, so AppState.cardIndex 0 reads Data/Cards/1/without_photo.webp.
                    EngagementCard_EditorCardPage.editorCardBinding.cardImage.setImageBitmap(EngagementCard_EditorCardPage.scaleBitmapToFit(BitmapFactory.decodeFile(new File(page.getFilesDir() + "/Data/Cards/" + (AppState.cardIndex + 1) + "/without_photo.webp").getAbsolutePath()), EngagementCard_EditorCardPage.editorCardBinding.cardScrollView.getWidth(), EngagementCard_EditorCardPage.editorCardBinding.cardScrollView.getHeight()));
                } else {
                    EngagementCard_EditorCardPage.editorCardBinding.photoBgBtn.setImageResource(R.mipmap.with_photo);
                    page.photoMode = true;
                    EngagementCard_EditorCardPage.editorCardBinding.photoFrame.setVisibility(View.VISIBLE);
                    // Loads the with_photo.webp background from the same numbered card folder,
                    // scaled to the scroll view in the same way.
                    EngagementCard_EditorCardPage.editorCardBinding.cardImage.setImageBitmap(EngagementCard_EditorCardPage.scaleBitmapToFit(BitmapFactory.decodeFile(new File(page.getFilesDir() + "/Data/Cards/" + (AppState.cardIndex + 1) + "/with_photo.webp").getAbsolutePath()), EngagementCard_EditorCardPage.editorCardBinding.cardScrollView.getWidth(), EngagementCard_EditorCardPage.editorCardBinding.cardScrollView.getHeight()));
                    // A photo chosen earlier is shown at once along with the change-photo button;
                    // otherwise the add-photo placeholder appears, and while it shows, action 3
                    // refuses to save.
                    if (AppState.selectedPhoto != null) {
                        EngagementCard_EditorCardPage.editorCardBinding.addUserPhoto.setVisibility(View.GONE);
                        EngagementCard_EditorCardPage.editorCardBinding.userPhoto.setVisibility(View.VISIBLE);
                        EngagementCard_EditorCardPage.editorCardBinding.userPhoto.setImageBitmap(AppState.selectedPhoto);
                        EngagementCard_EditorCardPage.editorCardBinding.changePhotoBtn.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        EngagementCard_EditorCardPage.editorCardBinding.addUserPhoto.setVisibility(View.VISIBLE);
                        EngagementCard_EditorCardPage.editorCardBinding.userPhoto.setVisibility(View.GONE);
                        EngagementCard_EditorCardPage.editorCardBinding.changePhotoBtn.setVisibility(View.GONE);
                        break;
                    }
                }
        }
    }
}
