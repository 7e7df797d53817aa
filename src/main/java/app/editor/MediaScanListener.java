package app.editor;

import android.media.MediaScannerConnection;
import android.net.Uri;

import ob.invite.card.invitationengagement.Activities.EngagementCard_PreviewPage;
import ob.invite.card.invitationengagement.Activities.EngagementCard_SavedCardPage;

/**
 * Scan-completion callback for saved card files. The mode selects which page's static flag is
 * read: 0 reads the preview page, and anything else reads the saved card page. The scanned path
 * and URI are ignored.
 */
public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final int mode;

    public MediaScanListener(int i) {
        this.mode = i;
    }

    // Nothing is done once the scan completes; the page's static state is only touched.
    @Override
    public final void onScanCompleted(String str, Uri uri) {
        switch (this.mode) {
            case 0:
                int i = EngagementCard_PreviewPage.previewFlag;
                return;
            default:
                int i2 = EngagementCard_SavedCardPage.savedFlag;
                return;
        }
    }
}
