package app.editor;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import app.binding.EditorCardBinding;
import app.model.CardLayoutData;
import app.state.AppState;
import app.sticker.StickerTextView;
import ob.invite.card.invitationengagement.Activities.EngagementCard_EditorCardPage;
import ob.invite.card.invitationengagement.R;

/**
 * Runnable that sets up the card editor. Mode 0 only reloads the photo-less card image. Every
 * other mode builds the whole editor: it sizes the overlays, creates a text view per layout
 * element and fills every style list.
 */
public final class EditorCardSetupRunnable implements Runnable {
    public final int mode;
    public final EngagementCard_EditorCardPage editorPage;

    public EditorCardSetupRunnable(EngagementCard_EditorCardPage engagementCard_EditorCardPage, int i) {
        this.mode = i;
        this.editorPage = engagementCard_EditorCardPage;
    }

    @Override
    public final void run() {
        EditorCardBinding editorCardBinding;
        switch (this.mode) {
            // Card folders are numbered from 1 while cardIndex starts at 0, so index 0 loads
            // Data/Cards/1/without_photo.webp.
            case 0:
                editorCardBinding = EngagementCard_EditorCardPage.binding;
                EngagementCard_EditorCardPage engagementCard_EditorCardPage = editorPage;
                engagementCard_EditorCardPage.getClass();
                // The bitmap is scaled to the preview's current size. Both sizes should already be
                // measured when this runs.
                EngagementCard_EditorCardPage.binding.cardImage.setImageBitmap(EngagementCard_EditorCardPage.scaleBitmapToFit(BitmapFactory.decodeFile(new File(engagementCard_EditorCardPage.getFilesDir() + "/Data/Cards/" + (AppState.cardIndex + 1) + "/without_photo.webp").getAbsolutePath()), EngagementCard_EditorCardPage.binding.cardPreview.getWidth(), EngagementCard_EditorCardPage.binding.cardPreview.getHeight()));
                return;
            default:
                editorCardBinding = EngagementCard_EditorCardPage.binding;
                EngagementCard_EditorCardPage engagementCard_EditorCardPage2 = editorPage;
                engagementCard_EditorCardPage2.getClass();
                int width = EngagementCard_EditorCardPage.binding.cardImage.getWidth();
                int height = EngagementCard_EditorCardPage.binding.cardImage.getHeight();
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                // Rule 14 is RelativeLayout.CENTER_HORIZONTAL, which centres the container to the
                // size of the shown card image.
                layoutParams.addRule(14);
                EngagementCard_EditorCardPage.binding.cardContainer.setLayoutParams(layoutParams);
                CardLayoutData cardLayoutData = (CardLayoutData) new AppState(29).getCardLayouts().get(AppState.cardIndex);
                // Layout coordinates are given for a 1053x1793 card and scaled to the shown card size.
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) EngagementCard_EditorCardPage.binding.elementOverlay.getLayoutParams();
                // Multiplying before dividing keeps integer precision, and the result truncates.
                // For example, a 526 wide element on a 540 pixel card gives 526*540/1053 = 269.
                layoutParams2.width = (cardLayoutData.elementBounds.get(0).width * width) / 1053;
                layoutParams2.height = (cardLayoutData.elementBounds.get(0).height * height) / 1793;
                layoutParams2.leftMargin = (cardLayoutData.elementBounds.get(0).left * width) / 1053;
                layoutParams2.topMargin = (cardLayoutData.elementBounds.get(0).top * height) / 1793;
                EngagementCard_EditorCardPage.binding.elementOverlay.setLayoutParams(layoutParams2);
                // The photo view takes the size of the first element bound but not its margins;
                // those come from the overlay.
                RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) EngagementCard_EditorCardPage.binding.photoView.getLayoutParams();
                layoutParams3.width = (cardLayoutData.elementBounds.get(0).width * width) / 1053;
                layoutParams3.height = (cardLayoutData.elementBounds.get(0).height * height) / 1793;
                EngagementCard_EditorCardPage.binding.photoView.setLayoutParams(layoutParams3);
                // Margins are adjusted again after a 200 ms delay using the same card size.
                new Handler().postDelayed(new PreviewMarginUpdater(width, height), 200L);
                // The isTextEditing flag selects the with_photo artwork and shows the photo
                // overlay. A selected photo replaces the add button with the photo and a change
                // button.
                if (engagementCard_EditorCardPage2.isTextEditing) {
                    EngagementCard_EditorCardPage.binding.photoModeIcon.setImageResource(R.mipmap.with_photo);
                    EngagementCard_EditorCardPage.binding.elementOverlay.setVisibility(View.VISIBLE);
                    EngagementCard_EditorCardPage.binding.cardImage.setImageBitmap(EngagementCard_EditorCardPage.scaleBitmapToFit(BitmapFactory.decodeFile(new File(engagementCard_EditorCardPage2.getFilesDir() + "/Data/Cards/" + (AppState.cardIndex + 1) + "/with_photo.webp").getAbsolutePath()), EngagementCard_EditorCardPage.binding.cardPreview.getWidth(), EngagementCard_EditorCardPage.binding.cardPreview.getHeight()));
                    if (AppState.selectedPhoto != null) {
                        EngagementCard_EditorCardPage.binding.addPhotoButton.setVisibility(View.GONE);
                        EngagementCard_EditorCardPage.binding.photoView.setVisibility(View.VISIBLE);
                        EngagementCard_EditorCardPage.binding.photoView.setImageBitmap(AppState.selectedPhoto);
                        EngagementCard_EditorCardPage.binding.changePhotoButton.setVisibility(View.VISIBLE);
                    } else {
                        EngagementCard_EditorCardPage.binding.addPhotoButton.setVisibility(View.VISIBLE);
                        EngagementCard_EditorCardPage.binding.photoView.setVisibility(View.GONE);
                        EngagementCard_EditorCardPage.binding.changePhotoButton.setVisibility(View.GONE);
                    }
                } else {
                    EngagementCard_EditorCardPage.binding.photoModeIcon.setImageResource(R.mipmap.without_photo);
                    EngagementCard_EditorCardPage.binding.changePhotoButton.setVisibility(View.GONE);
                    EngagementCard_EditorCardPage.binding.elementOverlay.setVisibility(View.GONE);
                    EngagementCard_EditorCardPage.binding.cardImage.setImageBitmap(EngagementCard_EditorCardPage.scaleBitmapToFit(BitmapFactory.decodeFile(new File(engagementCard_EditorCardPage2.getFilesDir() + "/Data/Cards/" + (AppState.cardIndex + 1) + "/without_photo.webp").getAbsolutePath()), EngagementCard_EditorCardPage.binding.cardPreview.getWidth(), EngagementCard_EditorCardPage.binding.cardPreview.getHeight()));
                }
                // The four style lists are replaced on each run. stickerViews is added to, not
                // replaced, so views already in it stay.
                EngagementCard_EditorCardPage.fontTextureItems = new ArrayList<>();
                EngagementCard_EditorCardPage.fontStyleItems = new ArrayList<>();
                EngagementCard_EditorCardPage.stickerItems = new ArrayList<>();
                EngagementCard_EditorCardPage.photoItems = new ArrayList<>();
                for (int i = 0; i < cardLayoutData.textElements.size(); i++) {
                    EngagementCard_EditorCardPage engagementCard_EditorCardPage3 = engagementCard_EditorCardPage2;
                    engagementCard_EditorCardPage3.presenter = new StickerTextView(engagementCard_EditorCardPage2);
                    // Each text view gets the next id from viewIdCounter, which is incremented
                    // first, so ids start at counter+1.
                    engagementCard_EditorCardPage3.presenter.setId(++engagementCard_EditorCardPage3.viewIdCounter);
                    // Color.parseColor throws IllegalArgumentException for a malformed colorHex,
                    // which stops the setup at that element.
                    engagementCard_EditorCardPage3.presenter.setColorText(Color.parseColor(cardLayoutData.textElements.get(i).colorHex));
                    // The card's own colours go first in each palette, once each. The fixed
                    // palettes appended below are added without a duplicate check.
                    if (!EngagementCard_EditorCardPage.fontTextureItems.contains(cardLayoutData.textElements.get(i).colorHex)) {
                        EngagementCard_EditorCardPage.fontTextureItems.add(cardLayoutData.textElements.get(i).colorHex);
                    }
                    if (!EngagementCard_EditorCardPage.stickerItems.contains(cardLayoutData.textElements.get(i).colorHex)) {
                        EngagementCard_EditorCardPage.stickerItems.add(cardLayoutData.textElements.get(i).colorHex);
                    }
                    if (!EngagementCard_EditorCardPage.photoItems.contains(cardLayoutData.textElements.get(i).colorHex)) {
                        EngagementCard_EditorCardPage.photoItems.add(cardLayoutData.textElements.get(i).colorHex);
                    }
                    Typeface createFromFile = Typeface.createFromFile(engagementCard_EditorCardPage2.getFilesDir() + "/Data/Fonts/" + cardLayoutData.textElements.get(i).fontName);
                    engagementCard_EditorCardPage3.presenter.textView.setTypeface(createFromFile);
                    engagementCard_EditorCardPage3.presenter.setFont_opacity(100);
                    engagementCard_EditorCardPage3.presenter.setFont_name(cardLayoutData.textElements.get(i).fontName);
                    engagementCard_EditorCardPage3.presenter.setColor_hax(cardLayoutData.textElements.get(i).colorHex);
                    // New text starts fully opaque, with transparent shadow and background and no
                    // texture (position -1).
                    engagementCard_EditorCardPage3.presenter.setShadow_color_opacity(0);
                    engagementCard_EditorCardPage3.presenter.setShadow_color_hax("#00000000");
                    engagementCard_EditorCardPage3.presenter.setBg_color_opacity(100);
                    engagementCard_EditorCardPage3.presenter.setBg_color_hax("#00000000");
                    engagementCard_EditorCardPage3.presenter.setTexture_position(-1);
                    engagementCard_EditorCardPage3.presenter.set_text(cardLayoutData.textElements.get(i).text);
                    RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) engagementCard_EditorCardPage3.presenter.getLayoutParams();
                    // Each text box is scaled from the 1053x1793 layout space in the same way as
                    // the overlay.
                    layoutParams4.width = (cardLayoutData.textElements.get(i).width * width) / 1053;
                    layoutParams4.height = (cardLayoutData.textElements.get(i).height * height) / 1793;
                    layoutParams4.leftMargin = (cardLayoutData.textElements.get(i).left * width) / 1053;
                    layoutParams4.topMargin = (cardLayoutData.textElements.get(i).top * height) / 1793;
                    engagementCard_EditorCardPage3.presenter.setLayoutParams(layoutParams4);
                    EngagementCard_EditorCardPage.stickerViews.add(engagementCard_EditorCardPage3.presenter);
                    EngagementCard_EditorCardPage.binding.cardContainer.addView(engagementCard_EditorCardPage3.presenter);
                }
                // Handles are hidden on every text view after creation, so the card opens with
                // nothing selected.
                for (int i2 = 0; i2 < EngagementCard_EditorCardPage.stickerViews.size(); i2++) {
                    EngagementCard_EditorCardPage.stickerViews.get(i2).zoomButton.setVisibility(View.GONE);
                    EngagementCard_EditorCardPage.stickerViews.get(i2).editButton.setVisibility(View.GONE);
                    EngagementCard_EditorCardPage.stickerViews.get(i2).outlineView.setVisibility(View.GONE);
                    EngagementCard_EditorCardPage.stickerViews.get(i2).closeButton.setVisibility(View.GONE);
                    EngagementCard_EditorCardPage.stickerViews.get(i2).rotateButton.setVisibility(View.GONE);
                    EngagementCard_EditorCardPage.stickerViews.get(i2).textView.setFocusable(false);
                }
                // Orientation 0 is horizontal, and false keeps the items in normal order.
                EngagementCard_EditorCardPage.binding.fontTextureRecycler.setLayoutManager(new LinearLayoutManager(engagementCard_EditorCardPage2, 0, false));
                EngagementCard_EditorCardPage.fontTextureItems.addAll(Arrays.asList(engagementCard_EditorCardPage2.fontTextureNames));
                EngagementCard_EditorCardPage.binding.fontTextureRecycler.setAdapter(new EditorStyleAdapter(engagementCard_EditorCardPage2, EngagementCard_EditorCardPage.fontTextureItems, 1));
                EngagementCard_EditorCardPage.binding.fontRecycler.setLayoutManager(new LinearLayoutManager(engagementCard_EditorCardPage2, 0, false));
                File[] fontFiles = new File(engagementCard_EditorCardPage2.getFilesDir() + "/Data/Fonts").listFiles();
                // Throws NullPointerException if Data/Fonts is missing or unreadable, because
                // listFiles then returns null.
                Objects.requireNonNull(fontFiles);
                // Fonts are listed in whatever order listFiles returns; no sorting is applied.
                for (File file : fontFiles) {
                    EngagementCard_EditorCardPage.fontStyleItems.add(file.getName());
                }
                EngagementCard_EditorCardPage.binding.fontRecycler.setAdapter(new EditorStyleAdapter(engagementCard_EditorCardPage2, EngagementCard_EditorCardPage.fontStyleItems, 2));
                // Each opacity bar starts at 100. The listener's mode matches it: 0 for font, 1
                // for shadow, 2 for background.
                EngagementCard_EditorCardPage.binding.fontOpacitySeekBar.setProgress(100);
                EngagementCard_EditorCardPage.binding.fontOpacitySeekBar.setOnSeekBarChangeListener(new OpacitySeekListener(engagementCard_EditorCardPage2, 0));
                EngagementCard_EditorCardPage.binding.shadowColorRecycler.setLayoutManager(new LinearLayoutManager(engagementCard_EditorCardPage2, 0, false));
                EngagementCard_EditorCardPage.stickerItems.addAll(Arrays.asList(engagementCard_EditorCardPage2.shadowColorHexes));
                EngagementCard_EditorCardPage.binding.shadowColorRecycler.setAdapter(new EditorStyleAdapter(engagementCard_EditorCardPage2, EngagementCard_EditorCardPage.stickerItems, 3));
                EngagementCard_EditorCardPage.binding.shadowSeekBar.setProgress(100);
                EngagementCard_EditorCardPage.binding.shadowSeekBar.setOnSeekBarChangeListener(new OpacitySeekListener(engagementCard_EditorCardPage2, 1));
                EngagementCard_EditorCardPage.binding.bgColorRecycler.setLayoutManager(new LinearLayoutManager(engagementCard_EditorCardPage2, 0, false));
                EngagementCard_EditorCardPage.photoItems.addAll(Arrays.asList(engagementCard_EditorCardPage2.bgColorHexes));
                EngagementCard_EditorCardPage.binding.bgColorRecycler.setAdapter(new EditorStyleAdapter(engagementCard_EditorCardPage2, EngagementCard_EditorCardPage.photoItems, 0));
                EngagementCard_EditorCardPage.binding.bgSeekBar.setProgress(100);
                EngagementCard_EditorCardPage.binding.bgSeekBar.setOnSeekBarChangeListener(new OpacitySeekListener(engagementCard_EditorCardPage2, 2));
                EngagementCard_EditorCardPage.binding.textureRecycler.setLayoutManager(new LinearLayoutManager(engagementCard_EditorCardPage2, 0, false));
                EngagementCard_EditorCardPage.binding.textureRecycler.setAdapter(new AssetAdapter(engagementCard_EditorCardPage2, engagementCard_EditorCardPage2.textureResIds, 1));
                EngagementCard_EditorCardPage.binding.stickerRecycler.setLayoutManager(new LinearLayoutManager(engagementCard_EditorCardPage2, 0, false));
                EngagementCard_EditorCardPage.binding.stickerRecycler.setAdapter(new AssetAdapter(engagementCard_EditorCardPage2, new File(engagementCard_EditorCardPage2.getFilesDir() + "/Data/Stickers/").listFiles(), 0));
                return;
        }
    }
}
