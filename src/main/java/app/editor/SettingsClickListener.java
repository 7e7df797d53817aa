/*
 * Dialog button handler that opens the system app-details settings screen for this package, where
 * permissions can be granted by hand. It starts the screen with request code 103, so the result
 * returns to firstPage tagged with that code.
 */
package app.editor;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import ob.invite.card.invitationengagement.Activities.EngagementCard_FirstPage;

public final class SettingsClickListener implements DialogInterface.OnClickListener {
    public final EngagementCard_FirstPage firstPage;

    public SettingsClickListener(EngagementCard_FirstPage firstPage) {
        this.firstPage = firstPage;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Uri packageUri = Uri.fromParts("package", firstPage.getApplicationContext().getPackageName(), null);
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(packageUri);
        firstPage.startActivityForResult(intent, 103);
    }
}
