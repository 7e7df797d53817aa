/*
 * Lists the quotes from DatabaseHelper and returns the tapped one to the caller as an activity
 * result. The result bundle carries the trimmed quote text with line breaks turned into spaces,
 * "isquoteadd" set to "yes", and a fixed set of text-style values. A row whose text is blank after
 * trimming is ignored. A banner is loaded in onCreate, and the back button goes back after a 100
 * ms delay.
 */
package ob.invite.card.invitationengagement.Activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import ob.invite.card.invitationengagement.R;
import ob.invite.card.invitationengagement.adapters.QuotesAdapter;
import ob.invite.card.invitationengagement.database.DatabaseHelper;
import ob.invite.card.invitationengagement.database.Quote;

public class EngagementCard_Quotes extends AppCompatActivity {
    ImageView backButton;
    ListView quotesList;
    /**
     * Raw, untrimmed text of the last tapped row; it is set even when that row is blank and then
     * rejected.
     */
    String selectedQuote;
    DatabaseHelper quoteStore;
    QuotesAdapter quotesAdapter;
    /**
     * onCreate replaces this with the list from getAllQuotes, and the click handler indexes that
     * same list.
     */
    ArrayList<Quote> quotes = new ArrayList<>();
    ProgressBar progressBar;

    private AdView adView;
    private FrameLayout adContainer;
    /**
     * Converts the screen width to dp for the adaptive banner; e.g. 720 px at density 2.0 gives
     * 360 dp.
     */
    private AdSize buildAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerSize(this, adWidth);
    }

    private void loadBannerAd() {
        AdRequest adRequest =
                new AdRequest.Builder()
                        .build();

        AdSize adSize = buildAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.engagementcard_addquotes);

        adContainer = findViewById(R.id.dkiad_ad_view_container);
        // The banner view is created in code and added to the container; loadBannerAd sets its
        // size, which must happen before loadAd.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.DK_Banner));
        adContainer.addView(adView);
        loadBannerAd();

        quoteStore = new DatabaseHelper(this);
        backButton = findViewById(R.id.imageButton_back);
        quotesList = findViewById(R.id.quotesList);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setIndeterminate(true);
        backButton.setOnClickListener(this::onBackClicked);

        // When the list is empty, no adapter or click listener is set.
        quotes = quoteStore.getAllQuotes();

        if (quotes.size() > 0) {
            quotesAdapter = new QuotesAdapter(EngagementCard_Quotes.this, quotes);
            quotesList.setAdapter(quotesAdapter);

            quotesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // position indexes quotes directly because the adapter was built from this
                    // same list object.
                    selectedQuote = quotes.get(position).getText();
                    if (quotes.get(position).getText().trim().length() > 0) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // Trimming comes before the replace, so "Happy\nForever " becomes
                        // "Happy\nForever" and then "Happy Forever".
                        bundle.putString("text",quotes.get(position).getText().trim().replace("\n"," "));
                        bundle.putString("str_fontName","");
                        bundle.putString("isquoteadd","yes");
                        // Color.parseColor gives opaque ARGB ints: -1 for white here and -16777216
                        // for the black shadow below. The other values are fixed too: text alpha
                        // 100, shadow progress 2, background colour 0 at alpha 255, an empty font
                        // name and "0" for bgDrawable.
                        bundle.putInt("textColor",Color.parseColor("#FFFFFF"));
                        bundle.putInt("textAlpha",100);
                        bundle.putInt("textshadowColor",Color.parseColor("#000000"));
                        bundle.putInt("textShadowProgress",2);
                        bundle.putString("bgDrawable","0");
                        bundle.putInt("backgroundColor",0);
                        bundle.putInt("backgroundAlpha",255);
                        intent.putExtras(bundle);
                        // RESULT_OK goes back only for a nonblank quote; leaving by back without
                        // setResult gives the caller RESULT_CANCELED.
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            });
        }
        // Loading ends here whether or not quotes were found.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Each tap creates its own Handler and posts goBack after 100 ms; goBack runs the normal back
     * action, which finishes without a result.
     */
    private void onBackClicked(View view) {
        Handler handler = new Handler();
        handler.postDelayed(() -> goBack(), 100);
    }

    private void goBack() {
        onBackPressed();
    }

}
