/*
 * Splash screen that records today's date, schedules a daily reminder, pulses its image and after
 * 3 s opens the first page in a new task. The date goes to the "cakenotification" preferences
 * under "ckdate" as dd-MM-yyyy. The reminder is a repeating RTC_WAKEUP alarm at the next 09:00
 * that broadcasts to EngagementCard_NotificationUtils; request code 0 and FLAG_UPDATE_CURRENT make
 * each launch use the same PendingIntent, so the alarm is replaced rather than added. An
 * interstitial is requested at start and shown just after the first page opens, if it has loaded
 * by then. When EngagementCard_FirstPage.exitRequested is set, the first page opens at once with
 * no delay or ad.
 */
package ob.invite.card.invitationengagement.Activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import ob.invite.card.invitationengagement.R;
import ob.invite.card.invitationengagement.utilits.EngagementCard_NotificationUtils;

public class EngagementCard_ScreenSplash extends AppCompatActivity {
    ImageView splashImage;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.engagementcard_screensplash);

        loadInterstitialAd();

        splashImage = findViewById(R.id.sring_img);

        SharedPreferences.Editor editor = getSharedPreferences("cakenotification", MODE_PRIVATE).edit();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = dateFormat.format(calendar.getTime());
        editor.putString("ckdate", formattedDate);
        // commit writes synchronously on the main thread; its boolean result is not checked.
        editor.commit();
        // daily reminder at 09:00
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // Past 09:00 the first reminder is tomorrow's, so a launch does not fire it at once.
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        int pendingIntentFlags;
        // From Android 12 a PendingIntent must declare its mutability, otherwise getBroadcast
        // throws; older versions keep only FLAG_UPDATE_CURRENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, EngagementCard_NotificationUtils.class), pendingIntentFlags);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // INTERVAL_DAY repeats every 24 h; because the same PendingIntent is passed, any alarm
        // already set for it is cancelled first. Since Android 4.4 a repeating alarm is inexact,
        // so delivery may drift from 09:00.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);

        setAlphaAnimation(splashImage);
        if (EngagementCard_FirstPage.exitRequested) {
            // NEW_TASK with CLEAR_TASK starts the first page as the only activity in a fresh task,
            // so back from it does not return to the splash.
            startActivity(new Intent(getApplicationContext(), EngagementCard_FirstPage.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        } else {
            // The 3000 ms post is the only path to the first page in normal launches, and
            // onDestroy cancels it.
            handler.postDelayed(this::openFirstPage, 3000);
        }
    }

    // Leaving the splash before its 3 s are up drops the pending move to the first page.
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The ad is shown after the first page has been started and this screen told to finish; with
     * no ad loaded the splash simply ends.
     */
    private void openFirstPage() {
        startActivity(new Intent(getApplicationContext(), EngagementCard_FirstPage.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
        showInterstitialAd();
    }

    public static void setAlphaAnimation(View view) {

        // The view fades from 1.0 to 0.3 and back over 1.4 s. The set restarts itself when it
        // ends, so it loops until the view leaves its window.
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1f, .3f);
        fadeOut.setDuration(700);

        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", .3f, 1f);
        fadeIn.setDuration(700);

        final AnimatorSet animatorSet = new AnimatorSet();
        // after() orders the pair so fadeIn starts only when fadeOut has ended; run together, both
        // would set alpha at once.
        animatorSet.play(fadeIn).after(fadeOut);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (view.isAttachedToWindow()) {
                    animatorSet.start();
                }
            }
        });
        animatorSet.start();
    }

    // interstitial ads
    private InterstitialAd interstitialAd;
    /**
     * The load is asynchronous; the field stays null until onAdLoaded, so an ad that arrives after
     * the 3 s wait is never shown here.
     */
    void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        InterstitialAd.load(this, getString(R.string.DK_Interstitial), adRequest,
                new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        EngagementCard_ScreenSplash.this.interstitialAd = interstitialAd;
                    }
                });
    }

    /**
     * Does nothing when no ad has loaded, and the field is cleared once the ad is on screen.
     */
    void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {

                }

                @Override
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {

                }

                @Override
                public void onAdShowedFullScreenContent() {
                    interstitialAd = null;
                }
            });
        }
    }
}
