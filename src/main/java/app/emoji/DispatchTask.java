package app.emoji;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;

import ob.invite.card.invitationengagement.Activities.EngagementCard_EditorCardPage;
import ob.invite.card.invitationengagement.Activities.EngagementCard_FirstPage;
import ob.invite.card.invitationengagement.Activities.EngagementCard_PreviewPage;
import ob.invite.card.invitationengagement.R;

import tasks.IndexedRunnable;
import zip.ZipArchive;

/**
 * Runs one of several jobs chosen by taskId. The three Object fields are cast to different types
 * in each case, so callers must pass them in the order the chosen case expects.
 */
public final class DispatchTask implements Runnable {
    public final int taskId;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    public DispatchTask(Object arg1, Object arg2, Object arg3, int id) {
        this.taskId = id;
        this.primary = arg1;
        this.secondary = arg2;
        this.tertiary = arg3;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0: {
                final EmojiCompat emojiCompat = (EmojiCompat) primary;
                final ActionCallback actionCallback = (ActionCallback) secondary;
                final ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) tertiary;

                emojiCompat.getClass();
                try {
                    LoaderConfig loaderConfig = com.bumptech.glide.d_2.e(emojiCompat.context);
                    if (loaderConfig == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }

                    FontRequestWorker fontRequestWorker = (FontRequestWorker) loaderConfig.loader;
                    // The pool is set on the worker under its lock before load is called, so the
                    // load runs on the pool passed in here.
                    synchronized (fontRequestWorker.lock) {
                        fontRequestWorker.executor = threadPoolExecutor;
                    }

                    // Every path ends with the pool shut down: the wrapper does it after the
                    // callback fires, and the catch block does it when setup throws first.
                    loaderConfig.loader.load(new ExecutorShutdownCallback(actionCallback, threadPoolExecutor));
                } catch (Throwable th) {
                    actionCallback.onFailure(th);
                    threadPoolExecutor.shutdown();
                }
                break;
            }
            case 1: {
                EngagementCard_EditorCardPage editorPage = (EngagementCard_EditorCardPage) primary;
                Handler handler = (Handler) secondary;
                Dialog dialog = (Dialog) tertiary;

                File directory = new File(editorPage.getExternalMediaDirs()[0] + "/"
                        + editorPage.getResources().getString(R.string.app_name));
                directory.mkdirs();
                // The millisecond timestamp gives each save its own file name, so earlier cards
                // are not overwritten.
                String fileName = "Engagement invitation card_" + System.currentTimeMillis() + ".png";
                File imageFile = new File(directory.getAbsolutePath(), fileName);
                try {
                    Bitmap bitmap = EngagementCard_EditorCardPage.captureCardBitmap();
                    FileOutputStream stream = new FileOutputStream(imageFile);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.flush();
                    stream.close();
                    // On success the dialog is dismissed in case 2 on the handler's thread; it is
                    // dismissed here only when saving fails.
                    handler.post(new DispatchTask(editorPage, dialog, imageFile, 2));
                } catch (Exception e) {
                    dialog.dismiss();
                }
                break;
            }
            case 2: {
                EngagementCard_EditorCardPage editorPage = (EngagementCard_EditorCardPage) primary;
                Dialog dialog = (Dialog) secondary;
                String[] paths = new String[1];
                File imageFile = (File) tertiary;
                editorPage.getClass();
                dialog.dismiss();
                paths[0] = imageFile.getAbsolutePath();
                // Scanning makes the new PNG visible to other apps that read the media store.
                MediaScannerConnection.scanFile(editorPage, paths, new String[]{"image/*"}, null);
                Intent intent = new Intent(editorPage, EngagementCard_PreviewPage.class);
                intent.putExtra("imagePath", imageFile.getAbsolutePath());
                editorPage.startActivity(intent);
                // The preview is started and the ad shown before finishAffinity closes this
                // activity and those below it in the task.
                editorPage.showInterstitialAd();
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
                    File archiveFile = firstPage.copyToFile(assets.open("Data.zip"));
                    ZipArchive archive = new ZipArchive(archiveFile);
                    if (archive.isEncrypted()) {
                        archive.password = "ZIP_PASSWORD".toCharArray();
                    }
                    archive.extractAll(firstPage.getFilesDir() + "/");
                } catch (IOException ignore) {

                }
                // A failed extraction is ignored, so the dialog is still handed to the handler; a
                // null dialog throws here before anything is posted.
                Objects.requireNonNull(dialog);
                handler.post(new IndexedRunnable(13, dialog));
                break;
            }
        }
    }
}
