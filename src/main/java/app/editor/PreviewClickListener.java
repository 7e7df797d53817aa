/*
 * Handles the preview screen's buttons, with the action number choosing the branch: action 0 calls
 * m().b() on the page, action 1 opens a confirmation dialog, action 2 shares the saved image, and
 * every other value deletes it. The dialog's delete button is wired to a new PreviewClickListener
 * with action 3, which has no case of its own and therefore reaches the delete branch. Sharing
 * turns page.imagePath into a content URI by matching it against the roots of the provider's path
 * strategy. Deleting removes that file, rescans its path and returns to the saved card list.
 */
package app.editor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

import databinding.SavedDialogBinding;
import files.RootPathStrategy;
import ob.invite.card.invitationengagement.Activities.EngagementCard_PreviewPage;
import ob.invite.card.invitationengagement.Activities.EngagementCard_SavedCardPage;
import ob.invite.card.invitationengagement.R;

public final class PreviewClickListener implements View.OnClickListener {
    /**
     * Values 0, 1 and 2 have their own cases; any other value, including the 3 used by the
     * dialog's delete button, deletes the image.
     */
    public final int action;
    public final EngagementCard_PreviewPage page;
    public PreviewClickListener(EngagementCard_PreviewPage page,int action){
        this.action = action;
        this.page = page;
    }


    @Override
    public void onClick(View v) {
        switch (action){
            case 0:
                page.m().b();
                break;
            case 1:
                Dialog saveDialog = new Dialog(page);
                saveDialog.requestWindowFeature(1);
                saveDialog.getWindow().setBackgroundDrawableResource(17170445);
                SavedDialogBinding b = SavedDialogBinding.inflate(LayoutInflater.from(page));
                saveDialog.setContentView(b.root);
                saveDialog.setCancelable(false);

                // Action 3 falls through to the default branch, so the file is deleted by this
                // dialog's delete button rather than by the click that opened the dialog.
                b.deleteButton.setOnClickListener(new PreviewClickListener(page,3));
                b.cancelButton.setOnClickListener(new DismissDialogListener(saveDialog,4));

                WindowManager.LayoutParams lp2= saveDialog.getWindow().getAttributes();
                lp2.dimAmount=0.98f;
                saveDialog.getWindow().setAttributes(lp2);
                saveDialog.show();
                break;
            case 2:
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("image/*");
                Context applicationContext = page.getApplicationContext();
                String authority = page.getPackageName() + ".provider";
                File file = new File(page.imagePath);
                // The path strategy supplies the named roots map and the authority used below; the
                // URI is then built by walking its roots.
                RootPathStrategy pathStrategy = FileProvider.c(0, applicationContext, authority);
                String canonicalPath;
                try {
                    // Canonicalising resolves symbolic links and relative segments, so roots are
                    // compared against the file's real location; a failure is rethrown as
                    // IllegalArgumentException and is not caught in onClick.
                    canonicalPath = file.getCanonicalPath();
                } catch (IOException e) {
                    throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
                }
                // Use the longest configured root that contains the file
                Map.Entry root = null;
                // Only a strictly longer containing root replaces the current match, so among
                // roots of equal length the first one in iteration order is kept.
                for (Map.Entry candidate : (Set<Map.Entry>) pathStrategy.roots.entrySet()) {
                    String candidatePath = ((File) candidate.getValue()).getPath();
                    if (RootPathStrategy.isUnderRoot(canonicalPath, candidatePath)
                            && (root == null || candidatePath.length() > ((File) root.getValue()).getPath().length())) {
                        root = candidate;
                    }
                }
                // Without a containing root no URI can be built, so the share stops with an
                // exception.
                if (root == null) {
                    throw new IllegalArgumentException("Failed to find configured root that contains "
                            + canonicalPath);
                }
                String rootPath = ((File) root.getValue()).getPath();
                boolean endsWithSlash = rootPath.endsWith("/");
                int rootLength = rootPath.length();
                // Skips the separator after the root: root /data/files/Saved (17 characters, no
                // trailing slash) and file /data/files/Saved/card1.jpg give substring(18), which
                // is card1.jpg; a root ending in a slash is cut at its own length.
                String relativePath = canonicalPath.substring(!endsWithSlash ? rootLength + 1 : rootLength);
                // The root's key is encoded in full and the relative path is encoded with its
                // slashes kept, so a key of saved yields the path saved/card1.jpg under the
                // strategy's authority.
                String encodedPath = Uri.encode((String) root.getKey()) + "/" + Uri.encode(relativePath, "/");
                Uri fileUri = new Uri.Builder().scheme("content").authority(pathStrategy.authority).encodedPath(encodedPath).build();
                intent.addFlags(1);
                intent.putExtra("android.intent.extra.TEXT", "I created this invitation card using this amazing application " + page.getResources().getString(R.string.app_name) + ". If you want to create it then click on this link to download now : http://play.google.com/store/apps/details?id=" + page.getPackageName());
                intent.putExtra("android.intent.extra.STREAM", fileUri);
                // A chooser is shown, so the user picks the receiving app on every share instead
                // of a default being used.
                page.startActivity(Intent.createChooser(intent, "Share using..."));
                break;
            default:
                // The delete result is not checked; the path is then rescanned so media storage
                // picks up the removal, and the saved card list replaces this page.
                new File(page.imagePath).delete();
                Toast.makeText(page.getApplicationContext(), "Deleted", Toast.LENGTH_SHORT).show();
                MediaScannerConnection.scanFile(page, new String[]{page.imagePath}, null, new MediaScanListener(0));
                page.startActivity(new Intent(page, EngagementCard_SavedCardPage.class));
                // Finishing removes the preview from the back stack, so going back from the saved
                // list does not return to the deleted image.
                page.finish();
        }
    }
}
