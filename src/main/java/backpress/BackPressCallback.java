package backpress;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import app.editor.DeleteConfirmListener;
import app.editor.DismissDialogListener;
import ob.invite.card.invitationengagement.R;

/**
 * Back press on the card editor: asks before leaving. Yes runs DeleteConfirmListener case 0
 * (closes the editor), No only dismisses the dialog.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final AppCompatActivity activity;
    public final int kind;

    /**
     * While enabled, this callback takes the back press in place of the default handling, which
     * would finish the activity.
     */
    public BackPressCallback(AppCompatActivity activity, boolean enabled, int kind) {
        super(enabled);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void handleOnBackPressed() {
        Dialog exitDialog = new Dialog(activity);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        exitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Inflated with no parent, so the root's layout width and height attributes are not
        // applied; the dialog window sizes it.
        View root = LayoutInflater.from(activity).inflate(R.layout.engagementcard_dialog_exit, null, false);
        exitDialog.setContentView(root);
        // Gets this callback rather than the activity, with 0 choosing the editor's close action.
        root.findViewById(R.id.exitYes).setOnClickListener(new DeleteConfirmListener(this, exitDialog, 0));
        root.findViewById(R.id.exitNo).setOnClickListener(new DismissDialogListener(exitDialog, 0));
        exitDialog.show();
    }
}
