/*
 * Caches the swatch image and the check image of one background-colour grid cell. Both are looked
 * up once from the inflated item view, so a RecyclerView adapter can rebind the cell without
 * repeated findViewById calls.
 */
package app.editor;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ob.invite.card.invitationengagement.R;

// ─────────────────────────────────────────────────────────────
// BgColorViewHolder — Background colour swatch grid cell
// ─────────────────────────────────────────────────────────────
public final class BgColorViewHolder extends RecyclerView.ViewHolder {

    public final ImageView colorImage;
    public final ImageView checkImage;

    public BgColorViewHolder(View itemView) {
        super(itemView);
        checkImage = (ImageView) itemView.findViewById(R.id.color_check_image);
        colorImage = (ImageView) itemView.findViewById(R.id.color_image);
    }
}
