package app.editor;

import android.media.MediaScannerConnection;
import android.net.Uri;


/**
 * Scan-completion callback for saved card files. The scanned path and URI are ignored.
 */
public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final int mode;

    public MediaScanListener(int mode) {
        this.mode = mode;
    }

    // Nothing is done once the scan completes.
    @Override
    public final void onScanCompleted(String path, Uri uri) {
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }
}
