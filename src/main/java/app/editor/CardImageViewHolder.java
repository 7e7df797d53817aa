/*
 * Holds two image views so a caller can keep them together.
 */
package app.editor;

import android.widget.ImageView;

public final class CardImageViewHolder {

    public ImageView primaryImage;

    public ImageView secondaryImage;
}
