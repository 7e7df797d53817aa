package app.editor;

import base.ActivityHost;
import ob.invite.card.invitationengagement.Activities.EngagementCard_EditorCardPage;
import ob.invite.card.invitationengagement.Activities.EngagementCard_SavedCardPage;
import ob.invite.card.invitationengagement.Activities.EngagementCard_SplashPage;

/**
 * Ad-load callback that stores or clears the ad on the page chosen by startFrom: 0 editor, 1 saved
 * cards, any other value splash.
 */
public final class PageResultCallback extends l3.a_2 {
    public final int startFrom;

    public final ActivityHost page;


    public PageResultCallback(ActivityHost closure, int startFrom){
        this.startFrom = startFrom;
        this.page = closure;
    }

    @Override
    public void k(Object result) {
        switch(startFrom) {
            case 0:
                this.setResult((v3.a_2)result);
                break;
            case 1:
                this.setResult((v3.a_2)result);
                break;
            default:
                this.setResult((v3.a_2)result);
        }

    }

    @Override
    public void j(j3.l_2 getException) {
        switch(startFrom) {
            case 0:
                ((EngagementCard_EditorCardPage)this.page).adManager = null;
                break;
            case 1:
                ((EngagementCard_SavedCardPage)this.page).adManager = null;
                break;
            default:
                ((EngagementCard_SplashPage)this.page).adManager = null;
        }

    }

    /**
     * The cast must match startFrom, otherwise a ClassCastException is thrown.
     */
    public void setResult(v3.a_2 result) {
        switch(startFrom) {
            case 0:
                ((EngagementCard_EditorCardPage)this.page).adManager = result;
                break;
            case 1:
                ((EngagementCard_SavedCardPage)this.page).adManager = result;
                break;
            default:
                ((EngagementCard_SplashPage)this.page).adManager = result;
        }

    }
}
