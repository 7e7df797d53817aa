/*
 * Caches the check mark and swatch views of one text colour row, so EditorStyleAdapter binds
 * without repeated lookups; it uses the same view IDs as ShadowColorViewHolder.
 */
package app.editor;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ob.invite.card.invitationengagement.R;

public final class TextColorViewHolder extends RecyclerView.ViewHolder {

    public final ImageView checkImage;
    public final ImageView colorImage;

    public TextColorViewHolder(View view) {
        super(view);
        this.checkImage = (ImageView) view.findViewById(R.id.color_check_image);
        this.colorImage = (ImageView) view.findViewById(R.id.color_image);
    }
}
