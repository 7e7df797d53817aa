/*
 * Feeds the editor's style pickers from one list of strings, with kind choosing the mode:
 * background colours, text colours, font file names or shadow colours. Colour modes put fixed rows
 * first: "none" and palette for background and shadow, the palette alone for text. Binding
 * therefore subtracts the number of leading rows before indexing items. Each colour row draws a
 * tinted swatch and shows a check mark when its hex string equals the one stored on
 * editorCardPage.selectedTextSticker. Font rows load a Typeface from the app's files directory.
 * Every row hands its unshifted adapter position and a click code (0, 1, 2 or 4) to
 * OptionClickListener.
 */
package app.editor;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;


import java.util.ArrayList;

import ob.invite.card.invitationengagement.Activities.EngagementCard_EditorCardPage;
import ob.invite.card.invitationengagement.R;

/**
 * kind: 0 background colours, 1 text colours, 2 fonts, any other value shadow colours.
 */
public final class EditorStyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final EngagementCard_EditorCardPage editorCardPage;
    /**
     * Hex colour strings that Color.parseColor accepts for the colour kinds; for kind 2, font file
     * names found under the Data/Fonts folder of the files directory.
     */
    public final ArrayList items;
    public final int kind;

    public EditorStyleAdapter(EngagementCard_EditorCardPage editorCardPage, ArrayList items, int kind) {
        this.kind = kind;

        this.editorCardPage = editorCardPage;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        switch (this.kind) {
            case 0:
                // Two leading rows, none and palette. With 10 colours the list shows 12 rows, and
                // positions 2 to 11 map to items 0 to 9.
                return items.size() + 2;
            case 1:
                // One leading palette row, so positions 1 to items.size() map to items 0 onward.
                return items.size() + 1;
            case 2:
                return items.size();
            default:
                // Shadow colours use the same two leading rows as background colours.
                return items.size() + 2;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Starts as the none icon for row 0; the palette branches set it to the palette icon.
        int iconResource = R.drawable.none_btn;
        switch (this.kind) {
            case 0:
                BgColorViewHolder bgColorViewHolder = (BgColorViewHolder) holder;
                ImageView bgCheckImage = bgColorViewHolder.checkImage;
                ImageView bgColorImage = bgColorViewHolder.colorImage;
                // position 0 is the "none" entry, position 1 opens the colour palette
                if (position == 0) {
                    // A fully transparent tint keeps a holder recycled from a swatch row from
                    // colouring the plain icon.
                    bgColorImage.setColorFilter(0);
                    bgColorImage.setImageResource(iconResource);
                    bgCheckImage.setVisibility(View.GONE);
                } else if (position != 1) {
                    // Plain String.equals, so the stored hex must match the list entry character
                    // for character. "#ffffff" does not match "#FFFFFF".
                    if (editorCardPage.selectedTextSticker.getBg_color_hax().equals(items.get(position - 2))) {
                        bgCheckImage.setVisibility(View.VISIBLE);
                    } else {
                        bgCheckImage.setVisibility(View.GONE);
                    }
                    bgColorImage.setImageResource(R.drawable.font_color_adapter_iv_bg);
                    // The same white swatch drawable is tinted with the parsed colour. A string
                    // that Color.parseColor rejects throws IllegalArgumentException during
                    // binding.
                    bgColorImage.setColorFilter(Color.parseColor((String) items.get(position - 2)));
                } else {
                    bgColorImage.setColorFilter(0);
                    iconResource = R.drawable.color_pallate_btn;
                    bgColorImage.setImageResource(iconResource);
                    bgCheckImage.setVisibility(View.GONE);
                }
                // Click code 0 with the unshifted position, so the listener must subtract the two
                // leading rows itself.
                bgColorImage.setOnClickListener(new OptionClickListener(this, position, 0));
                return;
            case 1:
                TextColorViewHolder textColorViewHolder = (TextColorViewHolder) holder;
                ImageView textCheckImage = textColorViewHolder.checkImage;
                ImageView textColorImage = textColorViewHolder.colorImage;
                // position 0 opens the colour palette
                if (position == 0) {
                    textColorImage.setColorFilter(0);
                    textColorImage.setImageResource(R.drawable.color_pallate_btn);
                    textCheckImage.setVisibility(View.GONE);
                } else {
                    // Shifted by one for the palette row: position 1 compares and shows
                    // items.get(0).
                    if (editorCardPage.selectedTextSticker.getColor_hax().equals(items.get(position - 1))) {
                        textCheckImage.setVisibility(View.VISIBLE);
                    } else {
                        textCheckImage.setVisibility(View.GONE);
                    }
                    textColorImage.setImageResource(R.drawable.font_color_adapter_iv_bg);
                    textColorImage.setColorFilter(Color.parseColor((String) items.get(position - 1)));
                }
                // Click code 1 with the unshifted position; the receiver must allow for the
                // palette row.
                textColorImage.setOnClickListener(new OptionClickListener(this, position, 1));
                return;
            case 2:
                FontViewHolder fontViewHolder = (FontViewHolder) holder;
                // The font file is read from disk on every bind, with no caching here, so the
                // label previews the real face.
                Typeface typeface = Typeface.createFromFile(editorCardPage.getFilesDir() + "/Data/Fonts/" + ((String) items.get(position)));
                fontViewHolder.nameText.setTypeface(typeface);
                // The active background marks the row whose file name equals the sticker's stored
                // font name exactly.
                int fontBackground = editorCardPage.selectedTextSticker.getFont_name().equals(items.get(position))
                        ? R.mipmap.font_active
                        : R.mipmap.font_unactive;
                fontViewHolder.styleImage.setBackgroundResource(fontBackground);
                // The listener goes on the whole row container, not just the label; code 2
                // identifies a font pick.
                OptionClickListener fontClickListener = new OptionClickListener(this, position, 2);
                fontViewHolder.mainLayout.setOnClickListener(fontClickListener);
                return;
            default:
                ShadowColorViewHolder shadowColorViewHolder = (ShadowColorViewHolder) holder;
                ImageView shadowCheckImage = shadowColorViewHolder.checkImage;
                ImageView shadowColorImage = shadowColorViewHolder.colorImage;
                // position 0 is the "none" entry, position 1 opens the colour palette
                if (position == 0) {
                    shadowColorImage.setColorFilter(0);
                    shadowColorImage.setImageResource(iconResource);
                    shadowCheckImage.setVisibility(View.GONE);
                } else if (position != 1) {
                    // Same lookup as the background branch, but against the sticker's stored
                    // shadow colour.
                    if (editorCardPage.selectedTextSticker.getShadow_color_hax().equals(items.get(position - 2))) {
                        shadowCheckImage.setVisibility(View.VISIBLE);
                    } else {
                        shadowCheckImage.setVisibility(View.GONE);
                    }
                    shadowColorImage.setImageResource(R.drawable.font_color_adapter_iv_bg);
                    shadowColorImage.setColorFilter(Color.parseColor((String) items.get(position - 2)));
                } else {
                    shadowColorImage.setColorFilter(0);
                    iconResource = R.drawable.color_pallate_btn;
                    shadowColorImage.setImageResource(iconResource);
                    shadowCheckImage.setVisibility(View.GONE);
                }
                // Click code 4 with the unshifted position; the two leading rows must be
                // subtracted by the receiver.
                shadowColorImage.setOnClickListener(new OptionClickListener(this, position, 4));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        switch (this.kind) {
            case 0:
                // All three colour kinds inflate the same row layout; only the holder class
                // differs.
                return new BgColorViewHolder(LayoutInflater.from(recyclerView.getContext())
                        .inflate(R.layout.engagementcard_item_main_color, recyclerView, false));
            case 1:
                return new TextColorViewHolder(LayoutInflater.from(recyclerView.getContext())
                        .inflate(R.layout.engagementcard_item_main_color, recyclerView, false));
            case 2:
                return new FontViewHolder(LayoutInflater.from(recyclerView.getContext())
                        .inflate(R.layout.engagementcard_item_main_font, recyclerView, false));
            default:
                return new ShadowColorViewHolder(LayoutInflater.from(recyclerView.getContext())
                        .inflate(R.layout.engagementcard_item_main_color, recyclerView, false));
        }
    }
}
