/*
 * Turns an activity result into an editor change: kind 29 goes to addQuote, and every other kind
 * is handled as a picked image. The image URI is resolved to a file path through the media DATA
 * column, decoded, rotated by its EXIF orientation and halved in both sides. The result is
 * published in AppState.tmpBitmap and AppState.selectedPhoto while the editor's add-photo control
 * is swapped for the photo and its change button. After a RESULT_OK result, every failure ends in
 * the same toast, and the first successful pick sets a preference flag and shows a one-time hint
 * on the change button.
 */
package app.invite;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.exifinterface.media.ExifInterface;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;

import java.io.File;

import app.editor.EditorTextClickListener;
import app.state.AppState;
import input.EditorInputHolder;
import ob.invite.card.invitationengagement.Activities.EngagementCard_EditorCardPage;
import ob.invite.card.invitationengagement.R;

/**
 * Activity results of the card editor's picks, told apart by kind: 28 the gallery photo, 29 the
 * quote. target is the editor page.
 */
public final class StickerPickCallback implements ActivityResultCallback<ActivityResult> {
    public final Object target;
    // Selects which of the combined behaviours this instance provides.
    public int kind;

    public StickerPickCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // The switch has only case 29, so any other kind, 28 included, falls through to the photo
        // handling below.
        switch (kind) {
            case 29:
                addQuote(result);
                return;
        }
        // Any result code other than RESULT_OK returns silently, with no toast.
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        try {
            Intent resultIntent = result.getData();
            if (resultIntent == null) {
                Toast.makeText((EngagementCard_EditorCardPage) this.target,
                        "This photo is not valid, Try another", Toast.LENGTH_SHORT).show();
                return;
            }

            Uri imageUri = resultIntent.getData();

            String imagePath = null;
            try {
                Context context =
                        ((EngagementCard_EditorCardPage) this.target).getApplicationContext();
                Cursor cursor = context.getContentResolver().query(imageUri, null, null, null, null);
                // A null cursor means no provider answered the query, so the URI's own path is
                // used, as for a file URI.
                if (cursor == null) {
                    imagePath = imageUri.getPath();
                } else {
                    // Closed even when the row or the column is missing and the read throws.
                    try {
                        // moveToFirst's result is not checked: an empty cursor or a missing column
                        // (index -1) makes getString throw, which sends control to the retry
                        // below.
                        cursor.moveToFirst();
                        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        imagePath = cursor.getString(idx);
                    } finally {
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                Context context =
                        ((EngagementCard_EditorCardPage) this.target).getApplicationContext();
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = context.getContentResolver().query(imageUri, proj, null, null,
                        null);
                try {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    imagePath = cursor.getString(columnIndex);
                } finally {
                    cursor.close();
                }
            }

            // A null path or a null decode, such as a file that is not an image, skips this block
            // and reaches the toast after it.
            if (imagePath != null) {
                AppState.tmpBitmap = BitmapFactory.decodeFile(imagePath);
                if (AppState.tmpBitmap != null) {
                    File imageFile = new File(imagePath);
                    // A missing orientation tag defaults to ORIENTATION_NORMAL, which leaves the
                    // bitmap unrotated.
                    AppState.tmpBitmap =
                            TransformationUtils.rotateImageExif(new BitmapPoolAdapter(), AppState.tmpBitmap,
                                    new ExifInterface(imageFile.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));

                    // Resize the image
                    int targetWidth = AppState.tmpBitmap.getWidth() / 2;
                    // Halving uses the rotated size with integer division, so 4000x3000 becomes
                    // 2000x1500; a side of 1 pixel becomes 0, createScaledBitmap then throws, and
                    // the outer catch shows the toast.
                    int targetHeight = AppState.tmpBitmap.getHeight() / 2;

                    // With filtering off, pixels are sampled without smoothing.
                    AppState.tmpBitmap = Bitmap.createScaledBitmap(AppState.tmpBitmap,
                            targetWidth, targetHeight, false);

                    EngagementCard_EditorCardPage.editorCardBinding.addUserPhoto.setVisibility(View.GONE);
                    EngagementCard_EditorCardPage.editorCardBinding.userPhoto.setVisibility(View.VISIBLE);

                    EngagementCard_EditorCardPage.editorCardBinding.userPhoto.setImageBitmap(AppState.tmpBitmap);
                    // The same bitmap object is both shown and kept as the selected photo.
                    AppState.selectedPhoto = AppState.tmpBitmap;
                    EngagementCard_EditorCardPage.editorCardBinding.changePhotoBtn.setVisibility(View.VISIBLE);
                    SharedPreferences appPreferences =
                            ((EngagementCard_EditorCardPage) this.target).getPreferences(
                                    Context.MODE_PRIVATE);
                    // The flag lives in this activity's own preferences file, so it defaults to
                    // false until the first successful pick.
                    boolean ranBefore = appPreferences.getBoolean("RanBefore", false);

                    if (!ranBefore) {
                        SharedPreferences.Editor preferencesEditor = appPreferences.edit();
                        preferencesEditor.putBoolean("RanBefore", true);
                        // The flag is committed before the hint is shown, so later picks see true
                        // and skip the hint.
                        preferencesEditor.commit();
                    }

                    if (!ranBefore) {
                        EngagementCard_EditorCardPage tutorialPage = (EngagementCard_EditorCardPage) this.target;
                        // The hint circles the change-photo button with a target radius of 27 and
                        // uses the editor's tutorial title and text strings.
                        TapTargetView.showFor(tutorialPage, TapTarget.forView(EngagementCard_EditorCardPage.editorCardBinding.changePhotoBtn,
                                tutorialPage.getString(R.string.editor_tutorial_title), tutorialPage.getString(R.string.editor_tutorial_text)).targetRadius(27));
                    }
                    // Returning here skips the invalid-photo toast below.
                    return;
                }
            }
            Toast.makeText((EngagementCard_EditorCardPage) this.target,
                    "This photo is not valid, Try another", Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            // Reached by any exception above, including a failed query retry, an unreadable EXIF
            // block or a zero-sized scale.
            Toast.makeText((EngagementCard_EditorCardPage) this.target,
                    "This photo is not valid, Try another", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * The picked quote ("text") goes through the add-text dialog's add path, so it becomes a new
     * selected text sticker built exactly as typed text is. A cancelled pick adds nothing.
     */
    private void addQuote(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        EngagementCard_EditorCardPage page = (EngagementCard_EditorCardPage) this.target;
        EditorInputHolder input = EditorInputHolder.inflate(LayoutInflater.from(page));
        // The quote arrives as the result intent's "text" extra and is placed in a newly inflated
        // input holder.
        input.inputField.setText(result.getData().getStringExtra("text"));
        // onClick is called directly with the done button, as if it had been tapped; the dialog
        // built here is never shown by this method.
        new EditorTextClickListener(page, input, new Dialog(page), 1).onClick(input.doneButton);
    }
}
