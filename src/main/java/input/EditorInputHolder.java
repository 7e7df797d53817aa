package input;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ob.invite.card.invitationengagement.R;

/**
 * View binding of the add-text dialog (engagementcard_dialog_addtext).
 */
public final class EditorInputHolder {

    public final RelativeLayout root;
    public final EditText inputField;
    public final ImageView doneButton;
    public final ImageView closeButton;

    private EditorInputHolder(View root) {
        this.root = (RelativeLayout) root;
        this.inputField = root.findViewById(R.id.inputField);
        this.doneButton = root.findViewById(R.id.doneButton);
        this.closeButton = root.findViewById(R.id.closeButton);
    }

    public static EditorInputHolder inflate(LayoutInflater inflater) {
        // Inflated without a parent so it can become a dialog's content view; the constructor's
        // cast requires the layout's root to be a RelativeLayout.
        return new EditorInputHolder(inflater.inflate(R.layout.engagementcard_dialog_addtext, null, false));
    }
}
