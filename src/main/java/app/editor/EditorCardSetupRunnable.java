/*
 * Builds the card editor screen for the card at AppState.cardIndex, reading artwork, fonts and
 * stickers from the app's files directory under Data. Mode 0 only reloads the card artwork without
 * the photo. Any other mode sizes the photo frame and text views from the card's layout data,
 * creates one text sticker per text element, and fills the colour, font, shadow, background,
 * texture and sticker lists. State moves through static fields on EngagementCard_EditorCardPage,
 * fields of the page passed in, and AppState. The runnable has to run on the UI thread after the
 * card image has been laid out, because it edits views and reads their measured sizes.
 */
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

import app.model.CardLayoutData;
import app.state.AppState;
import app.sticker.StickerTextView;
import ob.invite.card.invitationengagement.Activities.EngagementCard_EditorCardPage;
import ob.invite.card.invitationengagement.R;

/**
 * Runnable that performs one of two setup steps for the editor page, chosen by mode.
 */
public final class EditorCardSetupRunnable implements Runnable {
    /**
     * Step selector: 0 reloads only the photo-free artwork, and every other value runs the full
     * setup.
     */
    public final int mode;
    /**
     * Page whose files directory, photo flag, view id counter, colour arrays and texture ids the
     * full setup reads and writes.
     */
    public final EngagementCard_EditorCardPage editorPage;

    public EditorCardSetupRunnable(EngagementCard_EditorCardPage editorPage, int mode) {
        this.mode = mode;
        this.editorPage = editorPage;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Card folders are numbered from 1, so cardIndex 0 reads
                // Data/Cards/1/without_photo.webp. The decoded bitmap is scaled to the scroll
                // view's current width and height.
                EngagementCard_EditorCardPage.editorCardBinding.cardImage.setImageBitmap(EngagementCard_EditorCardPage.scaleBitmapToFit(BitmapFactory.decodeFile(new File(editorPage.getFilesDir() + "/Data/Cards/" + (AppState.cardIndex + 1) + "/without_photo.webp").getAbsolutePath()), EngagementCard_EditorCardPage.editorCardBinding.cardScrollView.getWidth(), EngagementCard_EditorCardPage.editorCardBinding.cardScrollView.getHeight()));
                return;
            default:
                // The shown card size drives all scaling below. Before the image is laid out both
                // values are 0, and every scaled size and margin then becomes 0.
                int width = EngagementCard_EditorCardPage.editorCardBinding.cardImage.getWidth();
                int height = EngagementCard_EditorCardPage.editorCardBinding.cardImage.getHeight();
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                // RelativeLayout.CENTER_HORIZONTAL centres the container to the size of the shown
                // card image.
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                EngagementCard_EditorCardPage.editorCardBinding.middleLayout.setLayoutParams(layoutParams);
                // Layout data is looked up by the same index as the card folder, without the +1.
                CardLayoutData cardLayoutData = AppState.getCardLayouts().get(AppState.cardIndex);
                // Layout coordinates are given for a 1053x1793 card and scaled to the shown card size.
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) EngagementCard_EditorCardPage.editorCardBinding.photoFrame.getLayoutParams();
                // Integer division truncates. A frame width of 526 on a card shown 540 wide gives
                // 526*540/1053 = 269.74, stored as 269. elementBounds must hold at least one
                // entry, because index 0 is read for the frame.
                layoutParams2.width = (cardLayoutData.elementBounds.get(0).width * width) / 1053;
                layoutParams2.height = (cardLayoutData.elementBounds.get(0).height * height) / 1793;
                layoutParams2.leftMargin = (cardLayoutData.elementBounds.get(0).left * width) / 1053;
                // Top margin example: a top of 900 on a card shown 920 high gives 900*920/1793 =
                // 461.8, stored as 461.
                layoutParams2.topMargin = (cardLayoutData.elementBounds.get(0).top * height) / 1793;
                EngagementCard_EditorCardPage.editorCardBinding.photoFrame.setLayoutParams(layoutParams2);
                // The user photo gets the frame's scaled width and height, but its margins are not
                // changed here.
                RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) EngagementCard_EditorCardPage.editorCardBinding.userPhoto.getLayoutParams();
                layoutParams3.width = (cardLayoutData.elementBounds.get(0).width * width) / 1053;
                layoutParams3.height = (cardLayoutData.elementBounds.get(0).height * height) / 1793;
                EngagementCard_EditorCardPage.editorCardBinding.userPhoto.setLayoutParams(layoutParams3);
                // Posted on a Handler of the current thread to run 200 ms later, with the shown
                // size captured now rather than read again then.
                new Handler().postDelayed(new PreviewMarginUpdater(width, height), 200L);
                // The photoMode flag selects the with_photo artwork and shows the photo
                // overlay. A selected photo replaces the add button with the photo and a change
                // button.
                if (editorPage.photoMode) {
                    EngagementCard_EditorCardPage.editorCardBinding.photoBgBtn.setImageResource(R.mipmap.with_photo);
                    EngagementCard_EditorCardPage.editorCardBinding.photoFrame.setVisibility(View.VISIBLE);
                    EngagementCard_EditorCardPage.editorCardBinding.cardImage.setImageBitmap(EngagementCard_EditorCardPage.scaleBitmapToFit(BitmapFactory.decodeFile(new File(editorPage.getFilesDir() + "/Data/Cards/" + (AppState.cardIndex + 1) + "/with_photo.webp").getAbsolutePath()), EngagementCard_EditorCardPage.editorCardBinding.cardScrollView.getWidth(), EngagementCard_EditorCardPage.editorCardBinding.cardScrollView.getHeight()));
                    // selectedPhoto lives in the shared AppState, so a photo chosen earlier is
                    // shown again whenever the setup runs.
                    if (AppState.selectedPhoto != null) {
                        EngagementCard_EditorCardPage.editorCardBinding.addUserPhoto.setVisibility(View.GONE);
                        EngagementCard_EditorCardPage.editorCardBinding.userPhoto.setVisibility(View.VISIBLE);
                        EngagementCard_EditorCardPage.editorCardBinding.userPhoto.setImageBitmap(AppState.selectedPhoto);
                        EngagementCard_EditorCardPage.editorCardBinding.changePhotoBtn.setVisibility(View.VISIBLE);
                    } else {
                        EngagementCard_EditorCardPage.editorCardBinding.addUserPhoto.setVisibility(View.VISIBLE);
                        EngagementCard_EditorCardPage.editorCardBinding.userPhoto.setVisibility(View.GONE);
                        EngagementCard_EditorCardPage.editorCardBinding.changePhotoBtn.setVisibility(View.GONE);
                    }
                } else {
                    EngagementCard_EditorCardPage.editorCardBinding.photoBgBtn.setImageResource(R.mipmap.without_photo);
                    EngagementCard_EditorCardPage.editorCardBinding.changePhotoBtn.setVisibility(View.GONE);
                    EngagementCard_EditorCardPage.editorCardBinding.photoFrame.setVisibility(View.GONE);
                    EngagementCard_EditorCardPage.editorCardBinding.cardImage.setImageBitmap(EngagementCard_EditorCardPage.scaleBitmapToFit(BitmapFactory.decodeFile(new File(editorPage.getFilesDir() + "/Data/Cards/" + (AppState.cardIndex + 1) + "/without_photo.webp").getAbsolutePath()), EngagementCard_EditorCardPage.editorCardBinding.cardScrollView.getWidth(), EngagementCard_EditorCardPage.editorCardBinding.cardScrollView.getHeight()));
                }
                // The four style lists are replaced on each run. textStickers is added to, not
                // replaced, so views already in it stay.
                EngagementCard_EditorCardPage.colorItems = new ArrayList<>();
                EngagementCard_EditorCardPage.fontStyleItems = new ArrayList<>();
                EngagementCard_EditorCardPage.shadowColorItems = new ArrayList<>();
                EngagementCard_EditorCardPage.bgItems = new ArrayList<>();
                // One sticker view is built per text element. Each pass overwrites
                // editorPage.selectedTextSticker, so after the loop it points at the last sticker
                // created, or keeps its old value when the card has no text elements.
                for (int i = 0; i < cardLayoutData.textElements.size(); i++) {
                    editorPage.selectedTextSticker = new StickerTextView(editorPage);
                    // Each text view gets the next id from lastViewId, which is incremented
                    // first, so ids start at counter+1.
                    editorPage.selectedTextSticker.setId(++editorPage.lastViewId);
                    // parseColor accepts forms such as #RRGGBB and #AARRGGBB, and throws
                    // IllegalArgumentException for anything else.
                    editorPage.selectedTextSticker.setColorText(Color.parseColor(cardLayoutData.textElements.get(i).colorHex));
                    // The element's colour goes into the colour, shadow and background lists once
                    // each, because contains() skips repeats. Colours #FFFFFF, #FFFFFF, #C0A060
                    // leave each list as [#FFFFFF, #C0A060].
                    if (!EngagementCard_EditorCardPage.colorItems.contains(cardLayoutData.textElements.get(i).colorHex)) {
                        EngagementCard_EditorCardPage.colorItems.add(cardLayoutData.textElements.get(i).colorHex);
                    }
                    if (!EngagementCard_EditorCardPage.shadowColorItems.contains(cardLayoutData.textElements.get(i).colorHex)) {
                        EngagementCard_EditorCardPage.shadowColorItems.add(cardLayoutData.textElements.get(i).colorHex);
                    }
                    if (!EngagementCard_EditorCardPage.bgItems.contains(cardLayoutData.textElements.get(i).colorHex)) {
                        EngagementCard_EditorCardPage.bgItems.add(cardLayoutData.textElements.get(i).colorHex);
                    }
                    // fontName is a file name under Data/Fonts, and the same name is stored on the
                    // sticker below.
                    Typeface typeface = Typeface.createFromFile(editorPage.getFilesDir() + "/Data/Fonts/" + cardLayoutData.textElements.get(i).fontName);
                    editorPage.selectedTextSticker.textView.setTypeface(typeface);
                    editorPage.selectedTextSticker.setFont_opacity(100);
                    editorPage.selectedTextSticker.setFont_name(cardLayoutData.textElements.get(i).fontName);
                    editorPage.selectedTextSticker.setColor_hax(cardLayoutData.textElements.get(i).colorHex);
                    editorPage.selectedTextSticker.setShadow_color_opacity(0);
                    // #00000000 has alpha 0 in Android's #AARRGGBB form, so both extra colours
                    // start fully transparent.
                    editorPage.selectedTextSticker.setShadow_color_hax("#00000000");
                    editorPage.selectedTextSticker.setBg_color_opacity(100);
                    editorPage.selectedTextSticker.setBg_color_hax("#00000000");
                    editorPage.selectedTextSticker.setTexture_position(-1);
                    editorPage.selectedTextSticker.set_text(cardLayoutData.textElements.get(i).text);
                    // The cast assumes the new sticker already carries RelativeLayout params. The
                    // text box is scaled with the same 1053x1793 reference as the photo frame.
                    RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) editorPage.selectedTextSticker.getLayoutParams();
                    layoutParams4.width = (cardLayoutData.textElements.get(i).width * width) / 1053;
                    layoutParams4.height = (cardLayoutData.textElements.get(i).height * height) / 1793;
                    layoutParams4.leftMargin = (cardLayoutData.textElements.get(i).left * width) / 1053;
                    layoutParams4.topMargin = (cardLayoutData.textElements.get(i).top * height) / 1793;
                    editorPage.selectedTextSticker.setLayoutParams(layoutParams4);
                    // Each sticker is kept in the shared list before it is added to middleLayout,
                    // so later loops over textStickers reach it.
                    EngagementCard_EditorCardPage.textStickers.add(editorPage.selectedTextSticker);
                    EngagementCard_EditorCardPage.editorCardBinding.middleLayout.addView(editorPage.selectedTextSticker);
                }
                // Hides the handles of every sticker in the list, including any left from earlier
                // runs, and makes their text non-focusable so the card opens with nothing
                // selected.
                for (int i = 0; i < EngagementCard_EditorCardPage.textStickers.size(); i++) {
                    EngagementCard_EditorCardPage.textStickers.get(i).zoomButton.setVisibility(View.GONE);
                    EngagementCard_EditorCardPage.textStickers.get(i).editButton.setVisibility(View.GONE);
                    EngagementCard_EditorCardPage.textStickers.get(i).outlineView.setVisibility(View.GONE);
                    EngagementCard_EditorCardPage.textStickers.get(i).closeButton.setVisibility(View.GONE);
                    EngagementCard_EditorCardPage.textStickers.get(i).rotateButton.setVisibility(View.GONE);
                    EngagementCard_EditorCardPage.textStickers.get(i).textView.setFocusable(false);
                }
                // Horizontal orientation, and false keeps the items in normal order.
                EngagementCard_EditorCardPage.editorCardBinding.colorList.setLayoutManager(new LinearLayoutManager(editorPage, LinearLayoutManager.HORIZONTAL, false));
                // Card colours come first, then the page's textColors are appended with addAll,
                // which does not skip values already in the list.
                EngagementCard_EditorCardPage.colorItems.addAll(Arrays.asList(editorPage.textColors));
                EngagementCard_EditorCardPage.editorCardBinding.colorList.setAdapter(new EditorStyleAdapter(editorPage, EngagementCard_EditorCardPage.colorItems, 1));
                EngagementCard_EditorCardPage.editorCardBinding.fontRecycler.setLayoutManager(new LinearLayoutManager(editorPage, LinearLayoutManager.HORIZONTAL, false));
                // listFiles returns null when the directory is missing or unreadable, and
                // requireNonNull then throws NullPointerException. The font list follows whatever
                // order listFiles returns, which is unspecified.
                File[] fontFiles = new File(editorPage.getFilesDir() + "/Data/Fonts").listFiles();
                Objects.requireNonNull(fontFiles);
                for (File file : fontFiles) {
                    EngagementCard_EditorCardPage.fontStyleItems.add(file.getName());
                }
                EngagementCard_EditorCardPage.editorCardBinding.fontRecycler.setAdapter(new EditorStyleAdapter(editorPage, EngagementCard_EditorCardPage.fontStyleItems, 2));
                // Progress is reset to 100 before the listener is attached, so the new listener is
                // not called for this reset. The shadow and background seek bars below follow the
                // same order.
                EngagementCard_EditorCardPage.editorCardBinding.fontOpacitySeekBar.setProgress(100);
                EngagementCard_EditorCardPage.editorCardBinding.fontOpacitySeekBar.setOnSeekBarChangeListener(new OpacitySeekListener(editorPage, 0));
                EngagementCard_EditorCardPage.editorCardBinding.shadowColorRecycler.setLayoutManager(new LinearLayoutManager(editorPage, LinearLayoutManager.HORIZONTAL, false));
                // The shadow list keeps the card's colours first and then appends the page's
                // shadowColors, duplicates included.
                EngagementCard_EditorCardPage.shadowColorItems.addAll(Arrays.asList(editorPage.shadowColors));
                EngagementCard_EditorCardPage.editorCardBinding.shadowColorRecycler.setAdapter(new EditorStyleAdapter(editorPage, EngagementCard_EditorCardPage.shadowColorItems, 3));
                EngagementCard_EditorCardPage.editorCardBinding.shadowOpacitySeekBar.setProgress(100);
                EngagementCard_EditorCardPage.editorCardBinding.shadowOpacitySeekBar.setOnSeekBarChangeListener(new OpacitySeekListener(editorPage, 1));
                EngagementCard_EditorCardPage.editorCardBinding.bgColorRecycler.setLayoutManager(new LinearLayoutManager(editorPage, LinearLayoutManager.HORIZONTAL, false));
                EngagementCard_EditorCardPage.bgItems.addAll(Arrays.asList(editorPage.bgcolor));
                EngagementCard_EditorCardPage.editorCardBinding.bgColorRecycler.setAdapter(new EditorStyleAdapter(editorPage, EngagementCard_EditorCardPage.bgItems, 0));
                EngagementCard_EditorCardPage.editorCardBinding.bgOpacitySeekBar.setProgress(100);
                EngagementCard_EditorCardPage.editorCardBinding.bgOpacitySeekBar.setOnSeekBarChangeListener(new OpacitySeekListener(editorPage, 2));
                EngagementCard_EditorCardPage.editorCardBinding.textureRecycler.setLayoutManager(new LinearLayoutManager(editorPage, LinearLayoutManager.HORIZONTAL, false));
                // The texture list takes the page's resource ids. The sticker list below takes the
                // File array from Data/Stickers exactly as listFiles returns it.
                EngagementCard_EditorCardPage.editorCardBinding.textureRecycler.setAdapter(new AssetAdapter(editorPage, editorPage.textureResIds, 1));
                EngagementCard_EditorCardPage.editorCardBinding.stickerRecycler.setLayoutManager(new LinearLayoutManager(editorPage, LinearLayoutManager.HORIZONTAL, false));
                EngagementCard_EditorCardPage.editorCardBinding.stickerRecycler.setAdapter(new AssetAdapter(editorPage, new File(editorPage.getFilesDir() + "/Data/Stickers/").listFiles(), 0));
                return;
        }
    }
}
