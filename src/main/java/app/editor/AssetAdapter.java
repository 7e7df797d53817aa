package app.editor;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import j1.ItemAdapter;
import j1.ItemViewHolder;

import java.io.File;
import java.util.ArrayList;

import g.ActivityHost;
import ob.invite.card.invitationengagement.Activities.EngagementCard_EditorCardPage;
import ob.invite.card.invitationengagement.Activities.EngagementCard_TemplateSelectionPage;
import ob.invite.card.invitationengagement.R;

/**
 * kind: 0 sticker files (File[]), 1 texture resources (int[]), any other value template paths (ArrayList).
 */
public final class AssetAdapter extends ItemAdapter {

    /**
     * Its runtime type depends on kind: File[] for 0, int[] for 1, ArrayList otherwise; a mismatch
     * throws ClassCastException.
     */
    public final Object data;
    public final ActivityHost host;
    public final int kind;

    /**
     * The host must be the editor page for kinds 0 and 1 and the template selection page
     * otherwise, since binding casts to those.
     */
    public AssetAdapter(ActivityHost activityHost, Object obj, int kind) {
        this.kind = kind;
        this.host = activityHost;
        this.data = obj;
    }

    @Override
    public final int getItemCount() {
        int kind = this.kind;
        Object obj = this.data;
        switch (kind) {
            case 0:
                return ((File[]) obj).length;
            case 1:
                // Here the count is the array length, yet binding reads index position - 1 after a
                // leading "none" row, so the last row index equals the array length.
                return ((int[]) obj).length;
            default:
                return ((ArrayList) obj).size();
        }
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder holder, int position) {
        int kind = this.kind;
        Object obj2 = this.data;
        ActivityHost activityHost = this.host;
        switch (kind) {
            case 0:
                StickerViewHolder stickerViewHolder = (StickerViewHolder) holder;
                com.bumptech.glide.o_2 stickerManager = com.bumptech.glide.b_2.d(((EngagementCard_EditorCardPage) activityHost).getBaseContext());
                File absoluteFile = ((File[]) obj2)[position].getAbsoluteFile();
                stickerManager.getClass();
                com.bumptech.glide.m_2 stickerRequest = new com.bumptech.glide.m_2(stickerManager.k, stickerManager, Drawable.class, stickerManager.l)
                        .x(absoluteFile);
                stickerRequest.v(stickerViewHolder.stickerImage);
                stickerViewHolder.stickerImage.setOnClickListener(new OptionClickListener(this, position, 3));
                return;
            case 1:
                TextureViewHolder textureViewHolder = (TextureViewHolder) holder;
                ImageView textureImage = textureViewHolder.textureImage;
                ImageView textureCheckImage = textureViewHolder.textureCheckImage;
                ImageView textureImage1 = textureViewHolder.textureImage1;
                // position 0 is the "none" entry
                if (position == 0) {
                    textureImage.setVisibility(View.GONE);
                    textureImage1.setVisibility(View.VISIBLE);
                    textureImage1.setPadding(20, 20, 20, 20);
                    textureImage1.setImageResource(R.drawable.none_btn);
                    textureCheckImage.setVisibility(View.GONE);
                } else {
                    textureImage1.setVisibility(View.GONE);
                    textureImage.setVisibility(View.VISIBLE);
                    textureImage.setImageResource(((int[]) obj2)[position - 1]);
                    // The stored texture position is compared with the adapter position, which
                    // includes the leading "none" row.
                    if (((EngagementCard_EditorCardPage) activityHost).presenter.getTexture_position() != position) {
                        textureCheckImage.setVisibility(View.GONE);
                    } else {
                        textureCheckImage.setVisibility(View.VISIBLE);
                    }
                }
                // The "none" image and the texture image get separate listeners, so their clicks
                // are handled apart.
                textureImage1.setOnClickListener(new com.google.android.material.datepicker.l_2(4, this));
                textureImage.setOnClickListener(new OptionClickListener(this, position, 5));
                return;
            default:
                TemplateViewHolder templateViewHolder = (TemplateViewHolder) holder;
                com.bumptech.glide.o_2 templateManager = com.bumptech.glide.b_2.d(((EngagementCard_TemplateSelectionPage) activityHost).getBaseContext());
                String str = (String) ((ArrayList) obj2).get(position);
                templateManager.getClass();
                com.bumptech.glide.m_2 templateRequest = new com.bumptech.glide.m_2(templateManager.k, templateManager, Drawable.class, templateManager.l)
                        .x(str);
                templateRequest.v(templateViewHolder.templateImage);
                templateViewHolder.templateImage.setOnClickListener(new OptionClickListener(this, position, 6));
                return;
        }
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(RecyclerView recyclerView) {
        switch (this.kind) {
            case 0:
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
