/*
 * Receives the result of an interstitial ad load and writes it into the editor page's
 * interstitialAd field, or clears that field on failure. Only startFrom 0 does anything; any other
 * value ignores both outcomes.
 */
package app.editor;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ob.invite.card.invitationengagement.Activities.EngagementCard_EditorCardPage;

/**
 * Ad-load callback that stores or clears the ad on the page chosen by startFrom: 0 editor.
 */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final int startFrom;

    public final AppCompatActivity page;


    /**
     * For startFrom 0 the page must be the editor page, as the casts below are unchecked.
     */
    public InterstitialLoadCallback(AppCompatActivity page, int startFrom){
        this.startFrom = startFrom;
        this.page = page;
    }

    @Override
    public void onAdLoaded(InterstitialAd result) {
        switch(startFrom) {
            case 0:
                this.storeAd(result);
                break;
        }

    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        switch(startFrom) {
            // A failed load leaves null, so no ad from an earlier load is kept.
            case 0:
                ((EngagementCard_EditorCardPage)this.page).interstitialAd = null;
                break;
        }

    }

    /**
     * onAdLoaded delegates here, so loaded ads reach the page through this one method.
     */
    public void storeAd(InterstitialAd result) {
        switch(startFrom) {
            case 0:
                ((EngagementCard_EditorCardPage)this.page).interstitialAd = result;
                break;
        }

    }
}
