/*
 * Feeds a grid of saved card images, with one cell per unit of the activity's card count and
 * selection state kept in the activity's selectedPositions collection. Each bind reuses or
 * inflates a cell, loads the card's image path with Glide and sets the cell's selection mark. It
 * also toggles views that belong to the whole activity: the empty label, a selection action button
 * and the select-all icon. Clicks go to SavedCardItemListener, with action 0 for the selection
 * mark and action 1 for the image.
 */
package app.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import ob.invite.card.invitationengagement.Activities.EngagementCard_SavedCardPage;
import ob.invite.card.invitationengagement.R;

// ─────────────────────────────────────────────────────────────
// SavedCardAdapter — Grid adapter for saved card images
// ─────────────────────────────────────────────────────────────
public final class SavedCardAdapter extends BaseAdapter {

    public final EngagementCard_SavedCardPage activity;
    public final LayoutInflater inflater;

    public SavedCardAdapter(EngagementCard_SavedCardPage activity) {
        this.activity = activity;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
    }

    /**
     * The count comes from cardCount, while images are read from cardPaths, so the two must agree
     * for get(position) to stay in range.
     */
    @Override public final int getCount()      { return activity.cardCount; }
    @Override public final Object getItem(int i) { return Integer.valueOf(i); }
    @Override public final long getItemId(int i) { return i; }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CardImageViewHolder holder;
        View cellView;

        if (convertView == null) {
            holder   = new CardImageViewHolder();
            // Inflated with a null parent, so the root layout parameters from the XML are not
            // applied.
            cellView = inflater.inflate(R.layout.engagementcard_item_mycards, (ViewGroup) null);
            holder.primaryImage   = (ImageView) cellView.findViewById(R.id.imageView_gridItem);
            holder.secondaryImage = (ImageView) cellView.findViewById(R.id.selectionimg);
            cellView.setTag(holder);
        } else {
            holder   = (CardImageViewHolder) convertView.getTag();
            cellView = convertView;
        }

        // Uses the grid position as the image's view id.
        holder.primaryImage.setId(position);

        // Show/hide empty label
        if (activity.cardCount == 0) {
            ((LinearLayout) activity.binding.i).setVisibility(View.VISIBLE);
        } else {
            ((LinearLayout) activity.binding.i).setVisibility(View.INVISIBLE);
        }

        // Show the selection action button only while something is selected
        if (!activity.selectedPositions.isEmpty()) {
            ((ImageView) activity.binding.f).setVisibility(View.VISIBLE);
            // While a selection exists, each cell's mark follows membership; with positions {0, 2}
            // selected, cells 0 and 2 show the selected icon.
            holder.secondaryImage.setImageResource(
                    activity.selectedPositions.contains(Integer.valueOf(position))
                            ? R.mipmap.ic_select_img
                            : R.mipmap.ic_unselect_img);
        } else {
            ((ImageView) activity.binding.f).setVisibility(View.GONE);
            holder.secondaryImage.setImageResource(R.mipmap.ic_unselect_img);
        }

        // Update select-all icon
        ((ImageView) activity.binding.h).setImageResource(
                activity.selectedPositions.size() == activity.cardPaths.size()
                        ? R.mipmap.ic_select_all
                        : R.mipmap.ic_unselect_all);

        // Cell click listeners
        holder.secondaryImage.setOnClickListener(new SavedCardItemListener(this, position, 0));
        // Glide loads the path asynchronously into the possibly recycled view. The click listeners
        // are replaced on every bind so they carry the current position.
        Glide.with(activity.getBaseContext()).load((String) activity.cardPaths.get(position)).into(holder.primaryImage);
        holder.primaryImage.setOnClickListener(new SavedCardItemListener(this, position, 1));
        holder.primaryImage.setLayoutParams(activity.itemLayoutParams);

        return cellView;
    }
}
