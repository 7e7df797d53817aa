/*
 * Feeds a RecyclerView with one of three asset lists, chosen by kind: sticker image files loaded
 * through Glide, texture drawable resources after a leading "none" row, or template image paths
 * loaded through Glide. The kind given to the constructor decides how data is cast, the item
 * count, which holder is inflated and which click code goes to OptionClickListener. So data must
 * match the kind, or the casts throw ClassCastException. The host must be an
 * EngagementCard_EditorCardPage for kinds 0 and 1 and an EngagementCard_TemplateSelection
 * otherwise, because binding casts it that way.
 */
package app.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;


import java.io.File;
import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import ob.invite.card.invitationengagement.Activities.EngagementCard_EditorCardPage;
import ob.invite.card.invitationengagement.Activities.EngagementCard_TemplateSelection;
import ob.invite.card.invitationengagement.R;

/**
 * kind: 0 sticker files (File[]), 1 texture resources (int[]), any other value template paths (ArrayList).
 */
public final class AssetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Untyped list, cast in every method by kind: it must be a File[] for kind 0, an int[] of
     * drawable IDs for kind 1, and an ArrayList of String paths for any other kind.
     */
    public final Object data;
    /**
     * Used only by binding, which casts it to the editor or the template selection activity to get
     * a Glide context and the selected sticker.
     */
    public final AppCompatActivity host;
    public final int kind;

    public AssetAdapter(AppCompatActivity activityHost, Object data, int kind) {
        this.kind = kind;
        this.host = activityHost;
        this.data = data;
    }

    @Override
    public final int getItemCount() {
        switch (this.kind) {
            case 0:
                // One row per sticker file with no extra rows, so adapter positions index the
                // array directly.
                return ((File[]) this.data).length;
            case 1:
                // One row per texture after the leading "none" row, which binding skips with
                // position - 1.
                return ((int[]) this.data).length + 1;
            default:
                return ((ArrayList) this.data).size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object data = this.data;
        AppCompatActivity activityHost = this.host;
        switch (this.kind) {
            case 0:
                StickerViewHolder stickerViewHolder = (StickerViewHolder) holder;
                // Glide receives the absolute form of the file, so a relative path in the array
                // still resolves.
                File absoluteFile = ((File[]) data)[position].getAbsoluteFile();
                Glide.with(((EngagementCard_EditorCardPage) activityHost).getBaseContext()).load(absoluteFile).into(stickerViewHolder.stickerImage);
                // Click code 3 and the unshifted position go to OptionClickListener, which tells a
                // sticker pick apart from the other modes by that code.
                stickerViewHolder.stickerImage.setOnClickListener(new OptionClickListener(this, position, 3));
                return;
            case 1:
                TextureViewHolder textureViewHolder = (TextureViewHolder) holder;
                ImageView textureImage = textureViewHolder.textureImage;
                ImageView textureCheckImage = textureViewHolder.textureCheckImage;
                ImageView noneImage = textureViewHolder.noneImage;
                // position 0 is the "none" entry
                if (position == 0) {
                    textureImage.setVisibility(View.GONE);
                    noneImage.setVisibility(View.VISIBLE);
                    noneImage.setPadding(20, 20, 20, 20);
                    // Row 0 shows the shared none icon, inset by 20 pixels on each side, in place
                    // of a texture.
                    noneImage.setImageResource(R.drawable.none_btn);
                    textureCheckImage.setVisibility(View.GONE);
                } else {
                    noneImage.setVisibility(View.GONE);
                    textureImage.setVisibility(View.VISIBLE);
                    // Skips the none row: position 3 shows data[2].
                    textureImage.setImageResource(((int[]) data)[position - 1]);
                    // The check mark compares the sticker's stored texture position with the
                    // adapter position, not the array index, so the stored value counts the none
                    // row too. Texture data[2] shows as selected when the stored value is 3.
                    if (((EngagementCard_EditorCardPage) activityHost).selectedTextSticker.getTexture_position() != position) {
                        textureCheckImage.setVisibility(View.GONE);
                    } else {
                        textureCheckImage.setVisibility(View.VISIBLE);
                    }
                }
                // The none listener is attached on every row, but noneImage is visible only on row
                // 0, so only that row can take the tap.
                noneImage.setOnClickListener(new TextureNoneListener(this));
                // Click code 5 is passed with the adapter position, not position - 1, so the
                // receiver must allow for the none row itself.
                textureImage.setOnClickListener(new OptionClickListener(this, position, 5));
                return;
            default:
                TemplateViewHolder templateViewHolder = (TemplateViewHolder) holder;
                String templatePath = (String) ((ArrayList) data).get(position);
                Glide.with(((EngagementCard_TemplateSelection) activityHost).getBaseContext()).load(templatePath).into(templateViewHolder.templateImage);
                // Click code 6 marks a template pick; positions match list indices because
                // template rows have no leading entries.
                templateViewHolder.templateImage.setOnClickListener(new OptionClickListener(this, position, 6));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        switch (this.kind) {
            case 0:
                // attachToRoot is false because RecyclerView attaches each row itself; the parent
                // is still passed so the layout params of the row layout apply.
                return new StickerViewHolder(LayoutInflater.from(recyclerView.getContext())
                        .inflate(R.layout.engagementcard_item_main_sticker, recyclerView, false));
            case 1:
                return new TextureViewHolder(LayoutInflater.from(recyclerView.getContext())
                        .inflate(R.layout.engagementcard_item_main_texture, recyclerView, false));
            default:
                return new TemplateViewHolder(LayoutInflater.from(recyclerView.getContext())
                        .inflate(R.layout.engagementcard_item_template, recyclerView, false));
        }
    }
}
