/*
 * A Runnable that does one of three jobs, chosen by taskId, and casts its three untyped fields to
 * whatever that job needs. Task 1 writes the editor's card bitmap as a PNG into the app's external
 * media directory, then posts task 2 to the handler with the page, dialog and file. Task 2
 * dismisses the dialog, registers the file with the media scanner, opens the preview screen and
 * finishes the task stack. Any other id extracts the bundled Data.zip asset into the internal
 * files directory and then posts a dismiss of the dialog.
 */
package app.emoji;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

import ob.invite.card.invitationengagement.Activities.EngagementCard_EditorCardPage;
import ob.invite.card.invitationengagement.Activities.EngagementCard_FirstPage;
import ob.invite.card.invitationengagement.Activities.EngagementCard_PreviewImage;
import ob.invite.card.invitationengagement.R;

import net.lingala.zip4j.ZipFile;
import tasks.DialogDismissTask;

public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run: 1 saves the card, 2 completes a save, and any other value unpacks
     * the asset archive.
     */
    public final int taskId;
    /**
     * The meaning of primary, secondary and tertiary differs per taskId, as the casts at the top
     * of each case show.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    public DispatchTask(Object primary, Object secondary, Object tertiary, int taskId) {
        this.taskId = taskId;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 1: {
                EngagementCard_EditorCardPage editorPage = (EngagementCard_EditorCardPage) primary;
                Handler handler = (Handler) secondary;
                Dialog dialog = (Dialog) tertiary;

                // The folder is named after the app_name string under the first external media
                // directory; the result of mkdirs is ignored, so a failure to create it shows up
                // as an exception when the stream opens and lands in the catch below.
                File directory = new File(editorPage.getExternalMediaDirs()[0] + "/"
                        + editorPage.getResources().getString(R.string.app_name));
                directory.mkdirs();
                // The millisecond timestamp in the name keeps successive saves from overwriting
                // one another.
                String fileName = "Engagement invitation card_" + System.currentTimeMillis() + ".png";
                File imageFile = new File(directory.getAbsolutePath(), fileName);
                try {
                    Bitmap bitmap = EngagementCard_EditorCardPage.captureCardBitmap();
                    // try-with-resources closes the stream even if compress or flush throws,
                    // before the catch runs.
                    try (FileOutputStream stream = new FileOutputStream(imageFile)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        stream.flush();
                    }
                    // On success the dialog is dismissed in case 2 on the handler's thread; it is
                    // dismissed here only when saving fails, and the user is told.
                    handler.post(new DispatchTask(editorPage, dialog, imageFile, 2));
                } catch (Exception e) {
                    dialog.dismiss();
                    // The toast is posted rather than shown directly, so it is displayed on the
                    // handler's thread.
                    handler.post(() -> Toast.makeText(editorPage, "The card could not be saved, try again", Toast.LENGTH_SHORT).show());
                }
                break;
            }
            case 2: {
                EngagementCard_EditorCardPage editorPage = (EngagementCard_EditorCardPage) primary;
                Dialog dialog = (Dialog) secondary;
                String[] paths = new String[1];
                File imageFile = (File) tertiary;
                dialog.dismiss();
                paths[0] = imageFile.getAbsolutePath();
                // With a null callback, scanFile adds the image to the media store and nothing
                // waits for the scan to finish.
                MediaScannerConnection.scanFile(editorPage, paths, new String[]{"image/*"}, null);
                Intent intent = new Intent(editorPage, EngagementCard_PreviewImage.class);
                // The path goes in as a plain absolute path string under the key image_uri1, not
                // as a Uri.
                intent.putExtra("image_uri1", imageFile.getAbsolutePath());
                editorPage.startActivity(intent);
                editorPage.showInterstitialAd();
                // finishAffinity closes this activity and those below it in the same task, after
                // the preview has been started.
                editorPage.finishAffinity();
                break;
            }
            default: {
                EngagementCard_FirstPage firstPage = (EngagementCard_FirstPage) primary;
                Handler handler = (Handler) secondary;
                Dialog dialog = (Dialog) tertiary;
                AssetManager assets = firstPage.getAssets();
                // decompress data file
                try {
                    // The asset stream is first copied to a file, because the zip4j ZipFile here
                    // is opened from a File.
                    File archiveFile = firstPage.copyToFile(assets.open("Data.zip"));
                    ZipFile archive = new ZipFile(archiveFile);
                    // The password is set only when the archive reports that it is encrypted.
                    if (archive.isEncrypted()) {
                        archive.setPassword("ZIP_PASSWORD".toCharArray());
                    }
                    // Any IOException from copying, opening or extracting is swallowed, so the
                    // dialog is still dismissed when extraction fails.
                    archive.extractAll(firstPage.getFilesDir() + "/");
                } catch (IOException ignore) {

                }
                // Throws before anything is posted if no dialog was supplied.
                Objects.requireNonNull(dialog);
                // The dismiss runs as a DialogDismissTask with id 13 posted to the handler, so it
                // happens on the handler's thread.
                handler.post(new DialogDismissTask(13, dialog));
                break;
            }
        }
    }
}
