package loading;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import ob.invite.card.invitationengagement.R;
import ob.invite.card.invitationengagement.extra.EngagementCard_TextView;

/**
 * View binding of the loading dialog (engagementcard_dialog_loading).
 */
public final class LoadingDialogBinding {

    public final RelativeLayout root;
    public final EngagementCard_TextView messageText;

    private LoadingDialogBinding(View root) {
        // The cast throws ClassCastException unless the layout's root is a RelativeLayout.
        this.root = (RelativeLayout) root;
        this.messageText = root.findViewById(R.id.messageText);
    }

    public static LoadingDialogBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent so it can become a dialog's content view.
        return new LoadingDialogBinding(inflater.inflate(R.layout.engagementcard_dialog_loading, null, false));
    }
}
