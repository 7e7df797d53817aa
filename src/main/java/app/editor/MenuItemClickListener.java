/*
 * Carries out the popup menu rows built by MenuClickListener. Code 0 sends a plain-text share
 * message through a chooser, code 1 opens the store listing through firstPage, and other codes
 * open the privacy policy screen. Every branch dismisses the popup it was given.
 */
package app.editor;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import ob.invite.card.invitationengagement.Activities.EngagementCard_FirstPage;
import ob.invite.card.invitationengagement.Activities.EngagementCard_PrivacyPolicy;
import ob.invite.card.invitationengagement.R;

/**
 * kind: 0 shares the app, 1 rates the app, any other value opens the privacy policy.
 */
public final class MenuItemClickListener implements View.OnClickListener {

    public final PopupWindow popupWindow;
    public final EngagementCard_FirstPage firstPage;
    public final int kind;

    public MenuItemClickListener(EngagementCard_FirstPage firstPage, PopupWindow popupWindow, int kind) {
        this.kind = kind;
        this.firstPage = firstPage;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.firstPage;
        switch (kind) {
            case 0:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The message is built from the app name resource and the running package name, so
                // the link points to this build's own listing.
                intent.putExtra(Intent.EXTRA_TEXT, "Create Engagement invitation card using this incredible app " + context.getString(R.string.app_name) + ". Click on the link to download now http://play.google.com/store/apps/details?id=" + context.getPackageName());
                context.startActivity(Intent.createChooser(intent, "Share using"));
                // Sharing dismisses the popup after the chooser starts; the other branches dismiss
                // it first.
                popupWindow.dismiss();
                return;
            case 1:
                popupWindow.dismiss();
                this.firstPage.openPlayStore();
                return;
            default:
                popupWindow.dismiss();
                context.startActivity(new Intent(context, EngagementCard_PrivacyPolicy.class));
                return;
        }
    }
}
