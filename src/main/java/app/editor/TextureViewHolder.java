/*
 * Holds the three image views of a texture row: the texture, its check mark and a separate "none"
 * image. AssetAdapter switches their visibility, so one layout serves both the none row and the
 * texture rows.
 */
package app.editor;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ob.invite.card.invitationengagement.R;

public final class TextureViewHolder extends RecyclerView.ViewHolder {

    public final ImageView textureCheckImage;
    public final ImageView noneImage;
    public final ImageView textureImage;

    public TextureViewHolder(View view) {
        super(view);
        this.textureCheckImage = (ImageView) view.findViewById(R.id.texture_check_image);
        this.noneImage = (ImageView) view.findViewById(R.id.texture_image1);
        this.textureImage = (ImageView) view.findViewById(R.id.texture_image);
    }
}
