/*
 * Shows one saved card image in a 9:16 view and lets the user share it, delete it, or go back to
 * the saved-card grid. The file path arrives as the "image_uri1" extra, and loadPreview decodes it
 * into a bitmap, falling back to setImageURI when that step throws. onCreate requests a banner and
 * an interstitial; the interstitial is shown only on the way out, after a back press waits 1.5 s
 * behind a progress dialog. Delete removes the file, asks the media scanner to rescan its path and
 * reopens the grid; share sends the file as a stream with a text through a chooser.
 */
package ob.invite.card.invitationengagement.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.File;

import ob.invite.card.invitationengagement.R;
import ob.invite.card.invitationengagement.utilits.EngagementCard_RatioImage;

public class EngagementCard_PreviewImage extends AppCompatActivity implements View.OnClickListener {
    /**
     * Raw extra string, set inside loadPreview's condition; shareImage reads it directly as a file
     * path and does not go through the parsed URI.
     */
    String imagePath;
    EngagementCard_RatioImage previewImage;
    private ImageView backButton;
    /**
     * Parsed from imagePath in loadPreview; both the preview decode and deleteImage open the file
     * at its path, so both depend on loadPreview having run first.
     */
    private Uri imageUri = null;

    // banner
    private AdView adView;
    private FrameLayout adContainer;
    /**
     * Converts the screen width from pixels to density-independent units, which the adaptive
     * banner call takes; e.g. 1080 px at density 2.625 gives 411.4, truncated to 411 dp.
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

    // interstitial ads
    private InterstitialAd interstitialAd;
    /**
     * Holds the delayed move that a back press posts; onDestroy clears it so the move cannot run
     * for a destroyed instance.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.engagementcard_previewimage);

        // Loading starts at once so the ad has the whole visit to arrive before showInterstitialAd
        // checks the field.
        loadInterstitialAd();

        adContainer = findViewById(R.id.dkiad_ad_view_container);
        // The banner view is built in code and placed in the container; loadBannerAd then sets its
        // size, which must be set before loadAd.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.DK_Banner));
        adContainer.addView(adView);
        loadBannerAd();
        StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(vmPolicy);
        // loadPreview may call finish(), but finish does not stop onCreate, so the button
        // listeners below are still wired.
        loadPreview();
        backButton = findViewById(R.id.imageView_back);
        backButton.setOnClickListener(this::onBackClicked);
        findViewById(R.id.imageView_share).setOnClickListener(this);
        findViewById(R.id.imageView_delete).setOnClickListener(this);
    }

    /**
     * Runs 1.5 s after a back press. The dialog is dismissed first so it is not left attached to a
     * finishing activity; CLEAR_TOP brings back an existing grid in the task by clearing what sits
     * above it; the interstitial is shown before this screen finishes.
     */
    private void openSavedCakes(final ProgressDialog progressDialog) {
        progressDialog.dismiss();
        startActivity(new Intent(EngagementCard_PreviewImage.this, EngagementCard_SavedCake.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        showInterstitialAd();
        finish();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * An empty path shows a toast and finishes. The file is decoded at full size in ARGB_8888, 4
     * bytes per pixel, so a 1080x1920 card needs about 8.3 MB; if that step throws, setImageURI is
     * tried, and only an OutOfMemoryError there closes the screen with an error toast.
     */
    public void loadPreview() {
        RelativeLayout previewLayout = findViewById(R.id.previewrel);
        previewImage = findViewById(R.id.imageView_preview);
        // Float division gives 0.5625 width to height; with 9 / 16 in ints the ratio would be 0.
        previewImage.setAspectRatio(9.0f / 16);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && !(imagePath = bundle.getString("image_uri1")).equals("")) {

            // Uri.parse on a plain path with no scheme gives a URI whose getPath returns that same
            // path, so the File built below points at the saved file.
            imageUri = Uri.parse(imagePath);
        } else {
            Toast.makeText(EngagementCard_PreviewImage.this,
                    getResources().getString(R.string.engagementcard_Imgpikc), Toast.LENGTH_SHORT).show();
            finish();
        }
        try {
            File imgFile = new File(imageUri.getPath());
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // decodeFile returns null rather than throwing when it cannot decode, and
            // setImageBitmap(null) then just leaves the view empty; only an exception reaches the
            // fallback.
            Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
            previewImage.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                previewImage.setImageURI(imageUri);
            } catch (OutOfMemoryError outOfMemoryError) {
                outOfMemoryError.printStackTrace();
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.engagementcard_error), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Handles only share and delete; the back button has its own listener set in onCreate.
        switch (v.getId()) {

            case R.id.imageView_delete:
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                // setCancelable(false) means the dialog closes only through Yes or No; No cancels
                // it and nothing else happens.
                dialogBuilder.setMessage("Are you sure you want to delete this engagement card?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", (dialog, id) -> deleteImage(dialog, id))
                        .setNegativeButton("No", (dialog, id) -> dialog.cancel());
                AlertDialog deleteDialog = dialogBuilder.create();
                deleteDialog.show();

                break;

            case R.id.imageView_share:
                shareImage();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // A back press's pending move to the saved cards belongs to this instance only.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // banner
    private void loadBannerAd() {
        AdRequest adRequest =
                new AdRequest.Builder()
                        .build();

        AdSize adSize = buildAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    // interstitial ads
    void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // The load is asynchronous, so the field stays null until onAdLoaded; after a failed load
        // it is null, and showInterstitialAd then skips the ad.
        InterstitialAd.load(this, getString(R.string.DK_Interstitial), adRequest,
                new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        EngagementCard_PreviewImage.this.interstitialAd = interstitialAd;
                    }
                });
    }

    /**
     * Replaces the default back action, so the screen does not finish here. Because the dialog
     * cannot be cancelled, further back presses during the 1500 ms wait do not dismiss it.
     */
    @Override
    public void onBackPressed() {
        ProgressDialog progressDialog = new ProgressDialog(EngagementCard_PreviewImage.this);
        progressDialog.setMessage("Showing ads...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        handler.postDelayed(() -> openSavedCakes(progressDialog), 1500);
    }

    /**
     * Does nothing when no ad has loaded, so the exit path never waits on the ad.
     */
    void showInterstitialAd() {
        // The ad is shown once. It is dropped from the field only when the
        // onAdShowedFullScreenContent() callback fires, and the load is never repeated on this screen.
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

    /**
     * Acts only when the file exists, and a missing file gives no message. After a delete, the
     * scanner broadcast for the removed path lets the media store drop its entry before the grid
     * is reopened; if delete returns false, the user stays on the preview with a toast.
     */
    private void deleteImage(DialogInterface dialog, int id) {
        File fileToDelete = new File(imageUri.getPath());
        if (fileToDelete.exists()) {
            if (fileToDelete.delete()) {
                EngagementCard_PreviewImage.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fileToDelete)));
                Toast.makeText(EngagementCard_PreviewImage.this, "Deleted Successfully", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, EngagementCard_SavedCake.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            } else {
                Toast.makeText(EngagementCard_PreviewImage.this, "File not Deleted ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void shareImage() {
        // The share text combines the app_name string with a store link built from the package
        // name, so it follows whichever package the app is built as.
        String text = "I make engagement invitation card using " + getResources().getString(R.string.app_name) + " app.\nClick the link to download now http://play.google.com/store/apps/details?id=" + getPackageName();
        Intent share = new Intent(Intent.ACTION_SEND);
        File imageFile = new File(imagePath);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
        share.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(share, getString(R.string.engagementcard_share_via)));
    }
}
