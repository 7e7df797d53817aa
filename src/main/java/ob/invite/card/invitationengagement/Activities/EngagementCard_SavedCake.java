/*
 * Shows the saved card images from a folder named after the app under the first external media
 * directory, in a grid with multi-select deletion. loadSavedCakes rebuilds savedPaths (sorted by
 * name, ignoring case, then reversed) and the count the adapter reports, and it resets the
 * selection; it runs at start and after each delete. selectedPositions holds indexes into
 * savedPaths and is shared by the toolbar buttons, the adapter and the back handler; each change
 * redraws the grid through notifyDataSetChanged. Tapping an image opens the preview and finishes
 * this screen; back first clears a full selection, otherwise it opens the first page.
 */
package ob.invite.card.invitationengagement.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ob.invite.card.invitationengagement.R;

public class EngagementCard_SavedCake extends AppCompatActivity {
    /**
     * Static listing from the last loadSavedCakes; the reverse there reorders this array in place.
     */
    static File[] savedFiles;
    GridAdapter adapter;
    Context context;
    GridView gridView;
    ImageView selectAllButton;
    ImageView deleteAllButton;
    /**
     * Item count that getCount returns; it is set from the directory listing, so it must match
     * savedPaths.size() for getView's index into savedPaths to hold.
     */
    int count = 0;
    ArrayList<String> savedPaths = new ArrayList<String>();
    /**
     * Indexes into savedPaths. It is first created in loadSavedCakes, so every handler that reads
     * its size relies on that call in onCreate.
     */
    ArrayList<Integer> selectedPositions;
    /**
     * Static; written with the position of each cell getView binds.
     */
    static int lastPosition;
    RelativeLayout emptyLayout;
    int screenWidth;
    /**
     * One instance shared by every grid image, built in onCreate from the screen width.
     */
    RelativeLayout.LayoutParams itemParams;
    // banner
    private AdView adView;
    /**
     * Converts the screen width to dp for the adaptive banner; e.g. 1440 px at density 3.5 gives
     * 411.4, truncated to 411 dp.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView; called later, it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.engagementcard_savedcards);
        context = this;
        gridView = findViewById(R.id.gridView_savedcakes);

        // banner
        FrameLayout adContainer = findViewById(R.id.dkiad_ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.DK_Banner));
        adContainer.addView(adView);
        loadBannerAd();

        SharedPreferences sharedPreference = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        TextView noPicturesText = findViewById(R.id.textView_nopictures);
        emptyLayout = findViewById(R.id.layout_nopictures);
        findViewById(R.id.imageButton_back).setOnClickListener(this::onBackClicked);
        selectAllButton = findViewById(R.id.selectall);
        selectAllButton.setOnClickListener(this::toggleSelectAll);
        deleteAllButton = findViewById(R.id.deleteall);
        deleteAllButton.setOnClickListener(this::confirmDelete);

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;

        // Width is half the screen minus 20 px and height is the width divided by 1.25; at 1080 px
        // this gives 520 x 864 px.
        itemParams = new RelativeLayout.LayoutParams(screenWidth / 2 - 20, (int) (screenWidth / 1.25));

        context = this;
        // The adapter is created once; later loads swap the lists and count it reads rather than
        // the adapter.
        adapter = new GridAdapter(context);
        gridView = findViewById(R.id.gridView_savedcakes);
        loadSavedCakes();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * When every path is already selected, the selection is cleared; otherwise it becomes all
     * indexes, e.g. 3 files with one selected gives [0, 1, 2].
     */
    private void toggleSelectAll(View view) {
        if (selectedPositions.size() == savedPaths.size()) {
            selectedPositions = new ArrayList<>();
            selectAllButton.setImageResource(R.drawable.ic_unselect);
            deleteAllButton.setVisibility(View.GONE);
        } else {
            selectedPositions = new ArrayList<>();
            for (int i = 0; i < savedPaths.size(); i++)
                selectedPositions.add(i);
            deleteAllButton.setVisibility(View.VISIBLE);
            selectAllButton.setImageResource(R.drawable.ic_select_all);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The message is singular only when exactly one item is selected.
     */
    private void confirmDelete(View view) {
        String dialogMessage = "Do you want to delete these images?";
        if (selectedPositions.size() == 1)
            dialogMessage = "Do you want to delete this image?";
        AlertDialog.Builder builder = new AlertDialog.Builder(EngagementCard_SavedCake.this);
        builder.setMessage(dialogMessage);
        builder.setPositiveButton("Yes", (dialog, which) -> deleteSelected(dialog, which));
        builder.setNegativeButton("No", (dialog, which) -> { });
        builder.show();
    }

    /**
     * Each selected index is mapped to its path and that file deleted; the return values are not
     * checked, and the grid is rebuilt from disk afterward, so any file that remains shows up
     * again.
     */
    private void deleteSelected(DialogInterface dialog, int which) {
        for (int i = 0; i < selectedPositions.size(); i++){
            File file = new File(savedPaths.get(selectedPositions.get(i)));
            file.delete();
        }
        Toast.makeText(EngagementCard_SavedCake.this, "Deleted", Toast.LENGTH_SHORT).show();
        loadSavedCakes();
    }

    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = buildAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    public void loadSavedCakes() {
        selectedPositions = new ArrayList<>();
        savedPaths = new ArrayList<>();
        File savedDir = null;
        // Below Lollipop, savedDir stays null and the isDirectory call below throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // getExternalMediaDirs()[0] is the app's media directory on primary shared storage;
            // the folder inside it is named by the app_name string.
            savedDir = new File(this.getExternalMediaDirs()[0], getString(R.string.app_name));
        }
        if (savedDir.isDirectory()) {
            savedFiles = savedDir.listFiles();
            List<File> list = Arrays.asList(savedFiles);
            // Arrays.asList is backed by the array, so this reverses savedFiles itself; the order
            // added to savedPaths is then replaced by the sort below.
            Collections.reverse(list);

            count = savedFiles.length;
            for (int i = 0; i < savedFiles.length; i++) {
                savedPaths.add(savedFiles[i].getAbsolutePath());
            }
        }
        if (savedPaths.size() > 0) {
            selectAllButton.setVisibility(View.VISIBLE);
            deleteAllButton.setVisibility(View.GONE);
            // All paths share the directory prefix, so file names decide the order: "card_a",
            // "Card_B", "card_c" sort as a, B, c and after the reverse come out as c, B, a.
            Collections.sort(savedPaths, String::compareToIgnoreCase);
            Collections.reverse(savedPaths);
            // Setting the adapter again on each non-empty load makes the grid rebind from the new
            // lists and count.
            gridView.setAdapter(adapter);
            emptyLayout.setVisibility(View.GONE);
        } else {
            selectAllButton.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            deleteAllButton.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // The size > 0 check keeps an empty grid, where 0 equals 0, from counting as fully
        // selected.
        if (selectedPositions.size() > 0 && selectedPositions.size() == savedPaths.size()) {
            selectedPositions = new ArrayList<>();
            selectAllButton.setImageResource(R.drawable.ic_unselect);
            deleteAllButton.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } else {
            // Leaving goes to a new first page instance rather than back through the task, and
            // this screen finishes.
            startActivity(new Intent(this, EngagementCard_FirstPage.class));
            finish();
        }
    }

    /**
     * Cells are identified only by position, so getItem and getItemId both return the position
     * itself.
     */
    class GridAdapter extends BaseAdapter {

        Context context;
        LayoutInflater inflater;

        public GridAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("WrongConstant")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The holder caches both views on first inflation; this matters because the image's id
            // is overwritten with its position below, so a later findViewById with the layout id
            // would no longer find it.
            lastPosition = position;
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.engagementcard_item_gridview, null);
                holder.image = convertView.findViewById(R.id.imageView_gridItem);
                holder.selectionIcon = convertView.findViewById(R.id.selectionimg);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.image.setId(position);

            if (count == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.INVISIBLE);
            }

            // The delete button is shown whenever any item is selected, and each cell's icon shows
            // whether its own position is selected.
            if (selectedPositions.size() > 0) {
                deleteAllButton.setVisibility(View.VISIBLE);
                if (selectedPositions.contains(position)) {
                    holder.selectionIcon.setImageResource(R.drawable.ic_select);
                } else {
                    holder.selectionIcon.setImageResource(R.drawable.ic_unselect_umg);
                }
            } else {
                holder.selectionIcon.setImageResource(R.drawable.ic_unselect_umg);
                deleteAllButton.setVisibility(View.GONE);
            }
            // The select-all icon is recomputed on every bind, so it follows selection changes
            // made from cells or from the toolbar.
            if (selectedPositions.size() == savedPaths.size())
                selectAllButton.setImageResource(R.drawable.ic_select_all);
            else
                selectAllButton.setImageResource(R.drawable.ic_unselect);

            // Listeners are set on every bind so that a recycled cell captures its current
            // position, not the one it was first inflated for.
            holder.selectionIcon.setOnClickListener(view -> toggleSelection(position, view));

            // Glide loads the file asynchronously and cancels an earlier request on the same view,
            // so a recycled cell does not show the old image.
            Glide.with(EngagementCard_SavedCake.this.getBaseContext()).load(savedPaths.get(position)).into(holder.image);

            holder.image.setOnClickListener(view -> openPreview(position, view));

            holder.image.setLayoutParams(itemParams);

            return convertView;
        }

        /**
         * The cast makes remove take the value rather than the index: with [2, 5], tapping
         * position 5 must remove the value 5, while remove(5) would look for index 5 and throw.
         */
        private void toggleSelection(int position, View view) {
            if (selectedPositions.contains(position))
                selectedPositions.remove((Integer) position);
            else
                selectedPositions.add(position);
            if (selectedPositions.size() > 0)
                deleteAllButton.setVisibility(View.VISIBLE);
            else
                deleteAllButton.setVisibility(View.GONE);
            notifyDataSetChanged();
        }

        /**
         * The absolute path goes as "image_uri1", which the preview parses; this screen finishes,
         * and the preview later reopens the grid itself.
         */
        private void openPreview(int position, View view) {
            Intent previewIntent = new Intent(EngagementCard_SavedCake.this, EngagementCard_PreviewImage.class);
            previewIntent.putExtra("image_uri1", savedPaths.get(position));
            startActivity(previewIntent);
            finish();
        }

    }

    /**
     * Caches a cell's image and selection icon so getView looks them up only once per inflated
     * view.
     */
    class ViewHolder {
        ImageView image, selectionIcon;
    }
}
