/*
 * Holds the image view of one sticker row, looked up once when the holder is created, for
 * AssetAdapter to fill through Glide.
 */
package app.editor;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ob.invite.card.invitationengagement.R;

public final class StickerViewHolder extends RecyclerView.ViewHolder {

    public final ImageView stickerImage;

    public StickerViewHolder(View view) {
        super(view);
        this.stickerImage = (ImageView) view.findViewById(R.id.sticker_image);
    }
}
