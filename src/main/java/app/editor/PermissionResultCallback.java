/*
 * Ties a permission request to the first page and a code: 0 or 1 from menu kind 1, 2 or 3
 * otherwise, with the higher code of each pair for releases below 33.
 */
package app.editor;

import n7.PermissionCallback;
import ob.invite.card.invitationengagement.Activities.EngagementCard_FirstPage;

public final class PermissionResultCallback implements PermissionCallback {
    public final EngagementCard_FirstPage firstPage;
    public final int kind;

    public PermissionResultCallback(EngagementCard_FirstPage engagementCard_FirstPage, int kind) {
        this.kind = kind;
        this.firstPage = engagementCard_FirstPage;
    }

}
