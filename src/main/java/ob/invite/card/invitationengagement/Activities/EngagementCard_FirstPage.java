/*
 * Runs the app's start screen. It loads a native ad, prepares the card database and files in a
 * background task behind a progress dialog, and sends the two main tiles to the template or
 * saved-card screens once storage permission is held (or on releases before API 23). initData
 * measures the screen and publishes it through static fields before PrepareDataTask copies sticker
 * and text layouts, scaled through CardUtils, into the database. Tile taps request read and write
 * storage permission with codes 100 and 101. onRequestPermissionsResult then repeats the
 * preparation and moves on after a grant, or offers the settings screen after a refusal. Back
 * presses go through checkRateDialog, which either shows a rating dialog or closes the task, and a
 * More button opens a popup for sharing, rating and the privacy policy.
 */
package ob.invite.card.invitationengagement.Activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.emoji.DispatchTask;
import ob.invite.card.invitationengagement.R;
import ob.invite.card.invitationengagement.data.model.component.ComponentInfo;
import ob.invite.card.invitationengagement.database.DatabaseHelper;
import ob.invite.card.invitationengagement.extra.CardUtils;
import ob.invite.card.invitationengagement.extra.CategoryItem;
import ob.invite.card.invitationengagement.extra.DataManager;
import ob.invite.card.invitationengagement.stickerhelper.textsticker.TextInfo;

/**
 * Implements OnClickListener for the template and photos tiles only; the More button and the
 * dialogs use their own listeners.
 */
public class EngagementCard_FirstPage extends androidx.appcompat.app.AppCompatActivity  implements View.OnClickListener {

    RelativeLayout templateLayout;
    RelativeLayout photosLayout;
    RelativeLayout moreButton;
    /**
     * Screen size in pixels, rewritten by every initData call and public static, so it can be read
     * without a reference to this page.
     */
    public static int screenHeight;
    /**
     * Width divided by height from the same metrics, e.g. 1080 wide by 2340 high gives about
     * 0.4615.
     */
    public static float aspectRatio;
    public static int screenWidth;
    /**
     * screenRatio holds the same width-over-height value as aspectRatio and is tested per text
     * entry in PrepareDataTask; pageWidth and pageHeight are filled there from a fresh
     * measurement.
     */
    float screenRatio, pageWidth, pageHeight;
    DatabaseHelper dbHelper;
    DataManager dataManager;
    LinearLayout adContainer;
    Dialog rateDialog;
    SharedPreferences rateUsPrefs;
    /**
     * Rating counters loaded from the apprater preferences by checkRateDialog; onRateNowClicked
     * increments showNeverCount and writes it back.
     */
    int showNeverCount, showRateCount;
    boolean showNever;
    ImageView rateNowButton, remindMeButton;
    /**
     * Set by showRateDialog for this activity instance, so once the dialog has been shown the next
     * back press exits instead of asking again.
     */
    boolean rateDialogShown = false;
    /**
     * The ad currently on screen, kept so it can be destroyed when a newer ad replaces it or when
     * the page is destroyed.
     */
    private NativeAd nativeAd;
    /**
     * Holds only the most recently started task; onDestroy reaches the progress dialog through it.
     */
    private PrepareDataTask prepareDataTask;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Set just before finishAffinity when back closes the app; public static so other screens can
     * read it.
     */
    public static boolean exitRequested = false;
    // Set by the card editor while the gallery is open for its photo pick.
    public static boolean isPickingPhoto = false;

    /**
     * Measures the display, publishes width, height and ratio, then creates the database helper
     * and starts a new PrepareDataTask, replacing the previous field value.
     */
    private void initData(String isPrepare) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Both sides are cast to float first; integer division would give 0 for any portrait
        // screen.
        aspectRatio = (float) screenWidth / (float) screenHeight;

        screenRatio = (float) metrics.widthPixels / (float) metrics.heightPixels;
        dbHelper = new DatabaseHelper(this);
        dataManager = DataManager.getInstance(getApplicationContext());
        prepareDataTask = new PrepareDataTask();
        // execute runs onPreExecute on this thread before doInBackground starts, so the progress
        // dialog exists before the background work or onDestroy can touch it.
        prepareDataTask.execute(new String[0]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.engagementcard_firstpage);
        adContainer = findViewById(R.id.tv_nativeexit);
        // Ad loading starts before preparation, so the request overlaps the database work started
        // at the end of onCreate.
        loadNativeAd();
        rateUsPrefs = getSharedPreferences("rateusprf", Context.MODE_PRIVATE);
        SharedPreferences.Editor rateUsEditor = rateUsPrefs.edit();
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences preferences = getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
        prefsEditor = preferences.edit();
        preferences = getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
        prefsEditor.commit();
        templateLayout = findViewById(R.id.lay_template);
        photosLayout = findViewById(R.id.lay_photos);
        PreferenceManager.getDefaultSharedPreferences(this);
        // Both tiles go to onClick below, which tells them apart by view id.
        findViewById(R.id.lay_template).setOnClickListener(this);
        findViewById(R.id.lay_photos).setOnClickListener(this);
        moreButton =  findViewById(R.id.btn_more);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The pressed border shows for 50 ms and is reset just before the popup opens,
                // giving visible feedback for the tap.
                moreButton.setBackgroundResource(R.drawable.morebtnborderpressed);
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        moreButton.setBackgroundResource(R.drawable.morebtnborder);
                        // A new popup is built on every tap; each item waits 100 ms, then
                        // dismisses it.
                        PopupWindow popup = new PopupWindow(EngagementCard_FirstPage.this);
                        // A background drawable is set because on older platform releases a
                        // PopupWindow closes on outside touches only when it has one.
                        popup.setBackgroundDrawable(new BitmapDrawable());
                        View layout = getLayoutInflater().inflate(R.layout.engagementcard_ppdialog, null);
                        popup.setContentView(layout);
                        LinearLayout share = layout.findViewById(R.id.layout_shareApp);
                        LinearLayout rate = layout.findViewById(R.id.layout_rateApp);
                        LinearLayout privacyPolicy = layout.findViewById(R.id.layout_privacyPolicy);
                        // Shares a plain-text message with the app name and a store link built
                        // from this package name, through a system chooser.
                        share.setOnClickListener(shareView -> {
                            final Handler shareHandler = new Handler();
                            shareHandler.postDelayed(() -> {
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("text/plain");
                                shareIntent.putExtra(Intent.EXTRA_TEXT, "Try This Awesome Application "
                                        + getResources().getString(R.string.app_name) +" .click the link to download now http://play.google.com/store/apps/details?id=" +
                                        EngagementCard_FirstPage.this.getPackageName());
                                EngagementCard_FirstPage.this.startActivity(Intent.createChooser(shareIntent, "Share using"));
                                popup.dismiss();
                            }, 100L);
                        });
                        // This menu path uses a local Dialog rather than the rateDialog field and
                        // hides remind-me. It never touches rateDialogShown or the apprater
                        // counters, so it does not change what back does.
                        rate.setOnClickListener(rateView -> {
                            final Handler rateHandler = new Handler();
                            rateHandler.postDelayed(() -> {
                                popup.dismiss();
                                final Dialog rateDialog = new Dialog(EngagementCard_FirstPage.this);
                                rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                rateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                rateDialog.setContentView(R.layout.rate_us_layout);
                                remindMeButton = rateDialog.findViewById(R.id.di_remindme);
                                remindMeButton.setVisibility(View.GONE);
                                rateNowButton = rateDialog.findViewById(R.id.di_rate_now);
                                rateNowButton.setOnClickListener(rateNowView -> {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                                    rateDialog.dismiss();
                                });
                                rateDialog.show();
                            }, 100L);
                        });
                        // Opens the privacy policy screen without finishing this page, so back
                        // returns here.
                        privacyPolicy.setOnClickListener(privacyView -> {
                            final Handler privacyHandler = new Handler();
                            privacyHandler.postDelayed(() -> {
                                popup.dismiss();
                                startActivity(new Intent(EngagementCard_FirstPage.this, EngagementCard_PrivacyPolicy.class));
                            }, 100L);
                        });
                        // Focusable plus outside-touchable lets an outside tap or back close the
                        // popup; it opens under the button, 20 px lower.
                        popup.setFocusable(true);
                        popup.setOutsideTouchable(true);
                        popup.setWindowLayoutMode(ListPopupWindow.WRAP_CONTENT, ListPopupWindow.WRAP_CONTENT);
                        popup.showAsDropDown(view, 0, 20);
                    }
                }, 50L);
            }
        });
        // Preparation starts after the layout and listeners are in place, so the blocking dialog
        // appears over a complete screen.
        initData("yes");
    }

    /**
     * Handles rate-now in the back-press dialog. The first tap takes the count from 0 to 1 and
     * also stores shownever, so from then on checkRateDialog exits at once on back, even after a
     * restart. Then it opens the store page and closes the dialog.
     */
    private void onRateNowClicked(View view) {
        showNeverCount++;
        SharedPreferences.Editor editor = getSharedPreferences("apprater", Context.MODE_PRIVATE).edit();
        editor.putInt("show_never", this.showNeverCount);
        if (this.showNeverCount == 1) {
            editor.putBoolean("shownever", true);
        }
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // values for the next read.
        editor.apply();
        openPlayStore();
        this.rateDialog.dismiss();
    }

    /**
     * Remind-me closes the dialog without writing anything; rateDialogShown stays true, so the
     * next back press in this instance exits.
     */
    private void dismissRateDialog(View view) {
        rateDialog.dismiss();
    }

    /**
     * Requests one native ad with video starting muted; rendering happens in the forNativeAd
     * callback whenever an ad arrives.
     */
    private void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, this.getString(R.string.DK_native_ads));

        builder.forNativeAd(nativeAd -> {
            // The tv_nativeexit view is hidden as soon as any ad arrives, including one that is
            // then discarded below.
            adContainer.setVisibility(View.GONE);
            // isDestroyed exists only from API 17; below that the check relies on isFinishing and
            // isChangingConfigurations.
            boolean isDestroyed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? isDestroyed() : false;
            // An ad that arrives after the page has closed, or while it is being recreated, has no
            // view to show it, so it is released at once.
            if (isDestroyed || isFinishing() || isChangingConfigurations()) {
                nativeAd.destroy();
                return;
            }
            // The older ad is released before the field is replaced, so at most one ad is held.
            if (this.nativeAd != null) {
                this.nativeAd.destroy();
            }
            this.nativeAd = nativeAd;
            FrameLayout frameLayout =  findViewById(R.id.fl_adplaceholder);

            // Inflated without a parent, filled, and only then put into the placeholder, replacing
            // whatever it held.
            NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
            populateNativeAdView(nativeAd, adView);
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
        });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdListener adLoadListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // On failure nothing is shown and no retry is made; the placeholder keeps its
                // layout contents.
                String.format(
                        "domain: %s, code: %d, message: %s",
                        loadAdError.getDomain(),
                        loadAdError.getCode(),
                        loadAdError.getMessage());
            }
        };

        AdLoader adLoader = builder.withAdListener(adLoadListener).build();
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Registers each asset view with the NativeAdView, fills it from the ad, and binds the ad
        // last. Optional assets that are null become INVISIBLE and keep their space, so the layout
        // does not shift. The icon is the exception: it becomes GONE and collapses.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // Headline and media are set unconditionally; every asset handled below may be null.
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Binding after all asset views are registered and filled lets the ads library attach
        // click and impression tracking to them.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Builds the back-press rating dialog. It cannot be cancelled, so only its two buttons close
     * it. rateDialogShown is set first, so whichever button is used, the following back press
     * exits.
     */
    private void showRateDialog() {
        this.rateDialogShown = true;
        this.rateDialog = new Dialog(this);
        this.rateDialog.setCancelable(false);
        this.rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.rateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.rateDialog.setContentView(R.layout.rate_us_layout);
        this.remindMeButton = this.rateDialog.findViewById(R.id.di_remindme);
        this.rateNowButton = this.rateDialog.findViewById(R.id.di_rate_now);
        this.remindMeButton.setOnClickListener(view -> dismissRateDialog(view));
        this.rateNowButton.setOnClickListener(view -> onRateNowClicked(view));
        this.rateDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Releases the ad held for this page.
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        // A task started just before the page finishes, as on a permission grant, must not leave
        // its dialog on a destroyed window; its own later dismiss then does nothing.
        if (prepareDataTask != null) {
            prepareDataTask.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Decides what back does from the apprater values. On a fresh install everything is 0 or
     * false, so the dialog opens, and after remind-me the next press exits. After rate-now,
     * shownever is stored and back exits at once in later sessions too. With show_never at least
     * 1, show_rate at least 2 and shownever false, back does nothing.
     */
    public void checkRateDialog() {
        SharedPreferences prefs = getSharedPreferences("apprater", Context.MODE_PRIVATE);
        this.showNeverCount = prefs.getInt("show_never", 0);
        this.showRateCount = prefs.getInt("show_rate", 0);
        this.showNever = prefs.getBoolean("shownever", false);
        if (this.showNever || this.rateDialogShown) {
            EngagementCard_FirstPage.exitRequested = true;
            // finishAffinity closes this activity and those below it in the task that share its
            // affinity, not just this page.
            finishAffinity();
            return;
        }
        if (this.showNeverCount >= 1 && this.showRateCount >= 2) {
            return;
        }
        this.showRateDialog();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never simply finishes this page; checkRateDialog decides
        // every time.
        checkRateDialog();
    }

    /**
     * Prepares card data off the main thread. It copies the database from assets and re-inserts
     * scaled copies of each category's sticker and text layouts, then opens the database and
     * closes the dialog on the main thread.
     */
    private class PrepareDataTask extends AsyncTask<String, String, String> {
        /**
         * Created in onPreExecute, handed to DispatchTask, and dismissed by onPostExecute or the
         * page's onDestroy.
         */
        ProgressDialog progressDialog;
        private String result;

        private PrepareDataTask() {
        }

        @Override
        protected String doInBackground(String... params) {
            // Replaces the helper made in initData. createDataBase runs on every start, and a
            // failure is only logged, so preparation goes on.
            dbHelper = new DatabaseHelper(getApplicationContext());
            try {
                dbHelper.createDataBase();
            } catch (Exception e) {
                Log.e("error", e.getMessage() + "-");
            }
            // The copying below runs only while DataManager reports the data as not prepared;
            // otherwise the task goes straight to onPostExecute.
            if (!dataManager.isDataPrepared()) {
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                pageWidth = metrics.widthPixels;
                pageHeight = metrics.heightPixels;
                try {
                    // Copy errors are logged only, and the category query below then runs against
                    // whatever database is present.
                    dataManager.copyDataBaseFromAsset(EngagementCard_FirstPage.this);
                } catch (Exception e) {
                    Log.e("CopyDataBaseFromAsset", e.getMessage() + "-");
                }
                List<CategoryItem> allCategory_itemList = new ArrayList();
                allCategory_itemList = dataManager.getAllCategories();
                ArrayList<ComponentInfo> stickerItems = new ArrayList<>();
                for (int i = 0; i < allCategory_itemList.size(); i++) {
                    // Each STICKER component of the category is copied field by field and passed
                    // to insertComponent. Only position and size go through CardUtils scaling;
                    // rotation, flips, colours, alpha and paths are kept as stored.
                    ArrayList<ComponentInfo> items = dataManager.getComponentsByType(allCategory_itemList.get(i).getId(), "STICKER");
                    for (int j = 0; j < items.size(); j++) {
                        ComponentInfo item = new ComponentInfo();
                        ComponentInfo sourceItem = items.get(j);
                        item.setTemplateId(sourceItem.getTemplateId());
                        item.setComponentType(sourceItem.getComponentType());
                        item.setPosX(CardUtils.scaleX(sourceItem.getPosX()));
                        item.setPosY(CardUtils.scaleY(sourceItem.getPosY()));
                        item.setWidth(CardUtils.scaleWidth(sourceItem.getWidth()));
                        item.setHeight(CardUtils.scaleHeight(sourceItem.getHeight()));
                        item.setRotation(sourceItem.getRotation());
                        item.setFlipVertical(sourceItem.getFlipVertical());
                        item.setResourceId(sourceItem.getResourceId());
                        item.setScaleX(sourceItem.getScaleX());
                        item.setOrder(sourceItem.getOrder());
                        item.setStickerPath(sourceItem.getStickerPath());
                        item.setXRotation(sourceItem.getXRotation());
                        item.setScaleY(sourceItem.getScaleY());
                        item.setFlipHorizontal(sourceItem.getFlipHorizontal());
                        item.setOpacity(sourceItem.getOpacity());
                        item.setZRotation(sourceItem.getZRotation());
                        item.setYRotation(sourceItem.getYRotation());
                        item.setComponentId(sourceItem.getComponentId());
                        item.setColorType(sourceItem.getColorType());
                        item.setStickerColor(sourceItem.getStickerColor());
                        item.setHueValue(sourceItem.getHueValue());
                        item.setStickerAlpha(sourceItem.getStickerAlpha());
                        item.setDrawableName(sourceItem.getDrawableName());
                        stickerItems.add(item);
                        dataManager.insertComponent(item);
                    }

                    // Text layouts for the same category follow the same pattern and are passed to
                    // insertTextInfo.
                    ArrayList<TextInfo> textItems = dataManager.getTextInfoList(allCategory_itemList.get(i).getId());
                    for (int k = 0; k < textItems.size(); k++) {
                        TextInfo item;
                        // Any finite ratio falls into one of the three branches, and each of them
                        // makes a fresh TextInfo. A NaN ratio fails every comparison and skips the
                        // entry.
                        if ((double) screenRatio == 0.5625d) {
                            item = new TextInfo();
                        } else if (screenRatio > 0.5625f) {
                            item = new TextInfo();
                        } else if (screenRatio < 0.5625f) {
                            item = new TextInfo();
                        } else {
                            continue;
                        }
                        TextInfo sourceItem = textItems.get(k);
                        item.setLineSpacing(sourceItem.getLineSpacing());
                        item.setXRotation(sourceItem.getXRotation());
                        item.setYRotation(sourceItem.getYRotation());
                        item.setBackgroundDrawable(sourceItem.getBackgroundDrawable());
                        item.setGravity(sourceItem.getGravity());
                        item.setZRotation(sourceItem.getZRotation());
                        item.setType(sourceItem.getType());
                        item.setOrder(sourceItem.getOrder());
                        item.setText(sourceItem.getText());
                        item.setTemplateId(sourceItem.getTemplateId());
                        item.setTextId(sourceItem.getTextId());
                        // As with stickers, only position and size are scaled; text size, spacing
                        // and shadow values are copied unscaled.
                        item.setPosX(CardUtils.scaleX(sourceItem.getPosX()));
                        item.setPosY(CardUtils.scaleY(sourceItem.getPosY()));
                        item.setWidth(CardUtils.scaleWidth(sourceItem.getWidth()));
                        item.setHeight(CardUtils.scaleHeight(sourceItem.getHeight()));
                        item.setRotation(sourceItem.getRotation());
                        item.setLetterSpacing(sourceItem.getLetterSpacing());
                        item.setBackgroundAlpha(sourceItem.getBackgroundAlpha());
                        item.setTextSize(sourceItem.getTextSize());
                        item.setBackgroundType(sourceItem.getBackgroundType());
                        item.setTextStyle(sourceItem.getTextStyle());
                        item.setFontName(sourceItem.getFontName());
                        item.setTextAlpha(sourceItem.getTextAlpha());
                        item.setShadowProgress(sourceItem.getShadowProgress());
                        item.setShadowColor(sourceItem.getShadowColor());
                        item.setTextColor(sourceItem.getTextColor());
                        item.setBackgroundColor(sourceItem.getBackgroundColor());
                        dataManager.insertTextInfo(item);
                    }
                }
                // Card art, fonts and stickers come out of assets/Data.zip into filesDir/Data.
                new DispatchTask(EngagementCard_FirstPage.this, new Handler(Looper.getMainLooper()), progressDialog, 3).run();
            }
            return this.result;
        }

        @Override
        protected void onPostExecute(String taskResult) {
            try {
                // The database is opened on the main thread after the background work ends. An
                // SQLException propagates, and the dismiss below is then not reached.
                dbHelper.openDataBase();
            } catch (SQLException e) {
                throw e;
            }
            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled. Only a normal onPostExecute, or the page's
            // onDestroy, closes it, so the user is blocked until preparation ends.
            progressDialog = new ProgressDialog(EngagementCard_FirstPage.this);
            progressDialog.setMessage("Preparing cards");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Non-cancelable notice shown after a refusal; its only button opens this app's details page
     * in system settings.
     */
    void showPermissionDialog(){
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("Permission Required")
                .setMessage("This app may not work correctly without the requested permission. Open the app setting screen to modify app permission")
                .setPositiveButton("Open Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A package: URI built from this app's package name selects which app's
                        // details page opens.
                        Uri packageUri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                        Intent intent = new Intent();
                        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(packageUri);
                        // Settings opens in this task, so the result for 501 comes back when the
                        // user returns.
                        startActivityForResult(intent, 501);
                    }
                }).create().show();
    }

    @Override
    public void onClick(View view) {
        // Each tile waits 100 ms, then on API 23 and up checks both storage permissions. If either
        // is missing, it requests both, with 100 for templates and 101 for saved cards, and
        // onRequestPermissionsResult continues from there. Otherwise it opens the target screen
        // and finishes this page.
        switch(view.getId()){
            case R.id.lay_template:
                Handler handler=new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (EngagementCard_FirstPage.this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || EngagementCard_FirstPage.this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                            EngagementCard_FirstPage.this.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                        } else {
                            startActivity(new Intent(EngagementCard_FirstPage.this, EngagementCard_TemplateSelection.class));
                            // Finishing here means this page is not left below the next screen.
                            finish();
                        }
                    }
                },100);
                break;
            case R.id.lay_photos:
                Handler photosHandler=new Handler();
                photosHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (EngagementCard_FirstPage.this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || EngagementCard_FirstPage.this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                            EngagementCard_FirstPage.this.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                        } else {
                            startActivity(new Intent(EngagementCard_FirstPage.this, EngagementCard_SavedCake.class));
                            finish();
                        }
                    }
                },100);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 501 is the settings round trip from showPermissionDialog. Both tiles are enabled on
        // return whatever resultCode is, so a tile can be tapped again to re-check permission.
        if (requestCode==501){
            templateLayout.setEnabled(true);
            photosLayout.setEnabled(true);
        }
    }


    /**
     * Opens this package's store page with ACTION_VIEW; used by rate-now in the back-press dialog.
     */
    public void openPlayStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, does nothing. Otherwise only
        // the first entry decides the outcome, and it belongs to READ_EXTERNAL_STORAGE because
        // that permission is listed first in both requests.
        if (grantResults != null && grantResults.length > 0) {
            switch (requestCode) {
                case 100:
                    if (grantResults.length > 0) {
                        boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                        if (!granted) {
                            Toast.makeText(EngagementCard_FirstPage.this, "You have to set permission first.", Toast.LENGTH_SHORT).show();
                            showPermissionDialog();
                            return;
                        } else {
                            // A grant starts data preparation again before leaving. The activity
                            // then finishes while that task may still be running; onDestroy
                            // closes its progress dialog.
                            initData("yes");
                            Intent intent = new Intent(EngagementCard_FirstPage.this, EngagementCard_TemplateSelection.class);
                            startActivity(intent);
                            finish();
                            return;
                        }
                    }
                    Toast.makeText(EngagementCard_FirstPage.this, "You have to set permission first.", Toast.LENGTH_SHORT).show();
                    return;

                case 101:
                    if (grantResults.length > 0) {
                        boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                        if (!granted) {
                            Toast.makeText(EngagementCard_FirstPage.this, "You have to set permission first.", Toast.LENGTH_SHORT).show();
                            showPermissionDialog();
                            return;
                        } else {
                            // Same steps as code 100, ending on the saved-cards screen.
                            initData("yes");
                            Intent intent = new Intent(EngagementCard_FirstPage.this, EngagementCard_SavedCake.class);
                            startActivity(intent);
                            finish();
                            return;
                        }
                    }
                    Toast.makeText(EngagementCard_FirstPage.this, "You have to set permission first.", Toast.LENGTH_SHORT).show();
                    return;

                default:
                    return;
            }
        }
    }

    @Override
    protected void onResume() {
        // Each time this page comes to the front, the static hint strings in CardUtils are reset
        // and defaultText is cleared, overwriting any values written while it was away.
        super.onResume();
        CardUtils.hisNameHint = "Enter His Name";
        CardUtils.herNameHint = "Enter Her Name";
        CardUtils.dateHint = "Set Date";
        CardUtils.timeHint = "Set Time";
        CardUtils.venueHint = "Set Venue";
        CardUtils.defaultText = null;
    }


    /** Copies an asset stream to a file in the cache folder, for readers that need a file. */
    public File copyToFile(InputStream inputStream) throws IOException {
        // Always writes cacheDir/Data.zip, replacing any earlier copy, in 8 KB chunks. read
        // returns -1 at the end of the stream, which ends the loop. Both streams are closed
        // afterwards, so the caller cannot reuse the input.
        File file = new File(getCacheDir(), "Data.zip");
        FileOutputStream outputStream = new FileOutputStream(file);
        byte[] buffer = new byte[8192];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, read);
        }
        outputStream.close();
        inputStream.close();
        return file;
    }
}
