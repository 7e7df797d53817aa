/*
 * Holds the views of one font row: the clickable container, the background image that switches
 * between active and inactive, and the label drawn in that font. They are looked up once here for
 * EditorStyleAdapter to fill.
 */
package app.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ob.invite.card.invitationengagement.R;

public final class FontViewHolder extends RecyclerView.ViewHolder {

    public final RelativeLayout mainLayout;
    public final ImageView styleImage;
    public final TextView nameText;

    public FontViewHolder(View view) {
        super(view);
        this.styleImage = (ImageView) view.findViewById(R.id.font_style_img);
        this.mainLayout = (RelativeLayout) view.findViewById(R.id.font_main_view);
        this.nameText = (TextView) view.findViewById(R.id.font_style_txt);
    }
}
