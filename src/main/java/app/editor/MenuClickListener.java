/*
 * Handles taps on the first page. Kind 0 builds and shows a drop-down popup menu with share, rate
 * and privacy rows; any other kind asks for media-related runtime permissions. Before the popup
 * layout is used, five required children are checked, and a missing one ends in a
 * NullPointerException that names the absent resource. Permission requests go through
 * PermissionRequester with a PermissionResultCallback, whose code records which kind and which
 * platform branch made the request.
 */
package app.editor;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import n7.PermissionRequester;
import o6.ViewFinder;
import ob.invite.card.invitationengagement.Activities.EngagementCard_FirstPage;
import ob.invite.card.invitationengagement.R;
import ob.invite.card.invitationengagement.Utilits.EngagementCard_MyARTextView;

/**
 * kind: 0 shows the menu popup, 1 and any other value request the media permissions.
 */
public final class MenuClickListener implements View.OnClickListener {

    public final EngagementCard_FirstPage firstPage;
    public final int kind;

    public MenuClickListener(EngagementCard_FirstPage engagementCard_FirstPage, int kind) {
        this.kind = kind;
        this.firstPage = engagementCard_FirstPage;
    }

    @Override
    public final void onClick(View view) {
        String resourceName;
        int kind = this.kind;
        EngagementCard_FirstPage engagementCard_FirstPage = this.firstPage;
        switch (kind) {
            case 0:
                boolean menuFlag = EngagementCard_FirstPage.flag;
                engagementCard_FirstPage.getClass();
                PopupWindow popupWindow = new PopupWindow(engagementCard_FirstPage);
                // PopupWindow needs a background drawable for outside touches and back presses to
                // dismiss it on older platform versions; an empty BitmapDrawable provides one
                // without drawing anything.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                // Inflated with no parent because the popup supplies its own window; attachToRoot
                // is false, so the result is the row layout itself.
                View inflate = LayoutInflater.from(engagementCard_FirstPage).inflate(R.layout.engagementcard_menu_privacy, (ViewGroup) null, false);
                // Tracks the ID being looked up, so the exception after the chain names the first
                // view that was absent.
                int missingId = R.id.privacy;
                LinearLayout privacyLayout = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.privacy);
                if (privacyLayout != null) {
                    missingId = R.id.rateapp;
                    LinearLayout rateLayout = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.rateapp);
                    if (rateLayout != null) {
                        missingId = R.id.shareapp;
                        LinearLayout shareLayout = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.shareapp);
                        if (shareLayout != null) {
                            missingId = R.id.textView1;
                            // textView1 and textView2 are only checked for presence; neither is
                            // used afterwards.
                            if (((EngagementCard_MyARTextView) ViewFinder.findChildViewById(inflate, R.id.textView1)) != null) {
                                missingId = R.id.textView2;
                                if (((EngagementCard_MyARTextView) ViewFinder.findChildViewById(inflate, R.id.textView2)) != null) {
                                    popupWindow.setContentView((LinearLayout) inflate);
                                    // Each menu row gets the popup so it can dismiss it: code 0
                                    // shares, 1 rates and 2 opens the privacy policy.
                                    shareLayout.setOnClickListener(new MenuItemClickListener(engagementCard_FirstPage, popupWindow, 0));
                                    rateLayout.setOnClickListener(new MenuItemClickListener(engagementCard_FirstPage, popupWindow, 1));
                                    privacyLayout.setOnClickListener(new MenuItemClickListener(engagementCard_FirstPage, popupWindow, 2));
                                    popupWindow.setFocusable(true);
                                    // -2 is WRAP_CONTENT for both width and height, so the popup
                                    // sizes itself to the menu layout.
                                    popupWindow.setWindowLayoutMode(-2, -2);
                                    popupWindow.setOutsideTouchable(true);
                                    // Anchored just below the tapped view, with no offset.
                                    popupWindow.showAsDropDown(view, 0, 0);
                                    return;
                                }
                            }
                        }
                    }
                }
                resourceName = inflate.getResources().getResourceName(missingId);
                // Reached only when one lookup in the chain returned null.
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            case 1:
                boolean firstFlag = EngagementCard_FirstPage.flag;
                engagementCard_FirstPage.getClass();
                int sdkInt = Build.VERSION.SDK_INT;
                // From API 33, notifications and image reading need their own runtime permissions,
                // POST_NOTIFICATIONS and READ_MEDIA_IMAGES; older releases request
                // WRITE_EXTERNAL_STORAGE.
                if (sdkInt >= 33) {
                    PermissionRequester.request(engagementCard_FirstPage, new String[]{"android.permission.POST_NOTIFICATIONS", "android.permission.READ_MEDIA_IMAGES"}, new PermissionResultCallback(engagementCard_FirstPage, 0));
                } else {
                    PermissionRequester.request(engagementCard_FirstPage, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionResultCallback(engagementCard_FirstPage, 1));
                }
                return;
            default:
                boolean otherFlag = EngagementCard_FirstPage.flag;
                engagementCard_FirstPage.getClass();
                int sdkVersion = Build.VERSION.SDK_INT;
                if (sdkVersion >= 33) {
                    // Same request as kind 1, but with callback codes 2 and 3, so the result can
                    // tell which button asked.
                    PermissionRequester.request(engagementCard_FirstPage, new String[]{"android.permission.POST_NOTIFICATIONS", "android.permission.READ_MEDIA_IMAGES"}, new PermissionResultCallback(engagementCard_FirstPage, 2));
                } else {
                    PermissionRequester.request(engagementCard_FirstPage, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionResultCallback(engagementCard_FirstPage, 3));
                }
                return;
        }
    }
}
