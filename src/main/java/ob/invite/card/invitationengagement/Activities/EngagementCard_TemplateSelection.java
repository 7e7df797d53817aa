/*
 * Shows the card template picker: a ViewPager backed by TemplatePagerAdapter fills the screen
 * under an adaptive banner ad, and results from launched activities are passed on to the page
 * currently shown. Back, from the system or the on-screen button, finishes with RESULT_CANCELED
 * when the editor's static isCardChanged flag is set. Otherwise it opens EngagementCard_FirstPage
 * before finishing.
 */
package ob.invite.card.invitationengagement.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import ob.invite.card.invitationengagement.R;
import ob.invite.card.invitationengagement.adapters.TemplatePagerAdapter;

public class EngagementCard_TemplateSelection extends AppCompatActivity {
    TemplatePagerAdapter pagerAdapter;
    ViewPager viewPager;

    private FrameLayout adContainer;
    private AdView adView;
    /**
     * Converts the screen width from pixels to dp, since the adaptive banner size is requested in
     * dp; e.g. 1080 px at density 2.75 gives 392 dp.
     */
    private AdSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int)(widthPixels/density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerSize(this, adWidth);
    }

    /**
     * Needs adView to exist already, so onCreate creates and attaches it before calling this.
     */
    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        AdSize adSize = computeAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    private void setupViewPager() {
        viewPager = findViewById(R.id.myviewPager);

        pagerAdapter = new TemplatePagerAdapter(getSupportFragmentManager());
        pagerAdapter.initialize();

        viewPager.setAdapter(pagerAdapter);
        // Starts at the first template; the true flag asks for a smooth scroll.
        viewPager.setCurrentItem(0,true);
    }

    private void goBack() {
        onBackPressed();
    }

    private void onBackButtonClicked(View view) {
        // Runs the back handling 100 ms after the tap, on a new Handler for the current thread,
        // rather than at once.
        new Handler().postDelayed(() -> goBack(), 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forward the result to the fragment currently shown in the pager
        if (viewPager.getChildCount() != 0) {
            pagerAdapter.getFragment(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Opened by the editor's "Change card": back returns to that editor unchanged and ends the
        // change-card mode, as a pick does.
        if (EngagementCard_EditorCardPage.isCardChanged) {
            EngagementCard_EditorCardPage.isCardChanged = false;
            setResult(RESULT_CANCELED);
        } else {
            // Otherwise back starts the first page explicitly; finish below then closes this
            // screen in both cases.
            startActivity(new Intent(this, EngagementCard_FirstPage.class));
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.engagementcard_templateselection);

        adContainer = findViewById(R.id.dkiad_ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.DK_Banner));
        adContainer.addView(adView);
        loadBannerAd();

        setupViewPager();
        findViewById(R.id.imageButton_back).setOnClickListener(view -> onBackButtonClicked(view));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
