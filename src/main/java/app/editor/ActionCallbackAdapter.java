package app.editor;

import ob.invite.card.invitationengagement.Activities.EngagementCard_EditorCardPage;
import ob.invite.card.invitationengagement.Activities.EngagementCard_SavedCardPage;
import ob.invite.card.invitationengagement.Activities.EngagementCard_SplashPage;
import r0.l_2;

/**
 * Callback for ad display: 0, 1 and 2 point at a page whose ad is cleared, and any other value at
 * an AdManager.
 */
public final class ActionCallbackAdapter extends l_2 {
    public final Object target;

    public final int startFrom;

    public ActionCallbackAdapter(int startFrom, Object closure){
        this.startFrom =startFrom;
        this.target = closure;
    }


    @Override
    public void c() {
        switch (startFrom){
            case 0: ((EngagementCard_EditorCardPage)target).adManager = null; return;
            case 1: ((EngagementCard_SavedCardPage)target).adManager = null; return;
            case 2: ((EngagementCard_SplashPage)target).adManager = null; return;
            default: AdManager.isShowing = true;
        }
    }

    @Override
    public void a() {
        switch (startFrom){
            case 0: return;
            case 1: return;
            case 2: return;
            default:{
                AdManager adManager = (AdManager)target;
                adManager.callback = null;
                AdManager.isShowing = false;
                adManager.load();
            }

        }

    }

    @Override
    public void b() {
    }
}
