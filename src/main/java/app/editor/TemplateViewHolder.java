/*
 * Caches the single template preview image of a RecyclerView cell. It is found once by its id when
 * the holder is built, so binding can set the picture without another view lookup.
 */
package app.editor;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ob.invite.card.invitationengagement.R;

// ─────────────────────────────────────────────────────────────
// TemplateViewHolder — Template image cell holder
// ─────────────────────────────────────────────────────────────
public final class TemplateViewHolder extends RecyclerView.ViewHolder {

    public final ImageView templateImage;

    public TemplateViewHolder(View itemView) {
        super(itemView);
        templateImage = (ImageView) itemView.findViewById(R.id.template_iv);
    }
}
