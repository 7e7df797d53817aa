package app.editor;

import android.content.DialogInterface;

import ob.invite.card.invitationengagement.Activities.EngagementCard_FirstPage;

/**
 * Negative dialog button handler; it only reads the page flag and does nothing more.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        boolean flag = EngagementCard_FirstPage.exitRequested;
    }
}
