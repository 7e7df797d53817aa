package app.editor;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import ob.invite.card.invitationengagement.Activities.EngagementCard_FirstPage;

public final class SettingsClickListener implements DialogInterface.OnClickListener {
    public final EngagementCard_FirstPage firstPage;

    public SettingsClickListener(EngagementCard_FirstPage engagementCard_FirstPage) {
        this.firstPage = engagementCard_FirstPage;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        boolean flag = EngagementCard_FirstPage.exitRequested;
        EngagementCard_FirstPage engagementCard_FirstPage = this.firstPage;
        // The "package" URI points the settings screen at this app's own details page.
        Uri fromParts = Uri.fromParts("package", engagementCard_FirstPage.getApplicationContext().getPackageName(), null);
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(fromParts);
        // Request code 103 is the one the page sees in onActivityResult when the user returns from
        // settings.
        engagementCard_FirstPage.startActivityForResult(intent, 103);
    }
}
