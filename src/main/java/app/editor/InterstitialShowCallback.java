package app.editor;

import com.google.android.gms.ads.FullScreenContentCallback;

import ob.invite.card.invitationengagement.Activities.EngagementCard_EditorCardPage;

/**
 * Callback for ad display: 0 points at the editor page, whose ad is cleared once shown.
 */
public final class InterstitialShowCallback extends FullScreenContentCallback {
    public final Object target;

    public final int startFrom;

    public InterstitialShowCallback(int startFrom, Object target){
        this.startFrom =startFrom;
        this.target = target;
    }


    @Override
    public void onAdShowedFullScreenContent() {
        switch (startFrom){
            // A shown interstitial cannot be shown again, so the field is cleared; target must be
            // the editor page, or the cast throws.
            case 0: ((EngagementCard_EditorCardPage)target).interstitialAd = null; return;
        }
    }
}
