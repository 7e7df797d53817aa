/*
 * Handles the two buttons of the add-text dialog in the card editor: startFrom 0 cancels, and any
 * other value checks the typed text and turns it into a new text sticker. The add path sizes the
 * sticker from the measured text height and the screen width. It then centres the sticker in the
 * editor's middle layout and registers it in the page's static sticker list and selection field.
 * Finally it switches the toolbar to text editing and syncs the style lists through showStyleOf.
 * State is shared through static fields on the editor page, so that page's binding and lists must
 * exist before any click.
 */
package app.editor;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import app.sticker.StickerTextView;
import databinding.EditorCardBinding;
import input.EditorInputHolder;
import ob.invite.card.invitationengagement.Activities.EngagementCard_EditorCardPage;
import ob.invite.card.invitationengagement.R;

public final class EditorTextClickListener implements View.OnClickListener {
    public final EngagementCard_EditorCardPage page;

    public final EditorInputHolder inputHolder;

    public final Dialog dialog;

    public final int startFrom;


    public EditorTextClickListener(EngagementCard_EditorCardPage page, EditorInputHolder inputHolder, Dialog dialog, int startFrom){
        this.startFrom = startFrom;
        this.page = page;
        this.inputHolder = inputHolder;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        // Case 0 only hides the keyboard and closes the dialog; the typed text is dropped.
        switch (startFrom) {
            case 0:
                EditorCardBinding cardBinding = EngagementCard_EditorCardPage.editorCardBinding;
                InputMethodManager imm_text = (InputMethodManager)page.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm_text.hideSoftInputFromWindow(inputHolder.inputField.getWindowToken(), 0);
                dialog.dismiss();
                break;
            default:
                cardBinding = EngagementCard_EditorCardPage.editorCardBinding;
                // Blank or whitespace-only input keeps the dialog open and marks the field instead
                // of adding a sticker.
                if (inputHolder.inputField.getText().toString().trim().length() == 0) {
                    inputHolder.inputField.setError("Enter text");
                } else {
                    InputMethodManager imm = (InputMethodManager)page.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(inputHolder.inputField.getWindowToken(), 0);

                    // Every existing text sticker loses its handles and focus, so only the new one
                    // will look selected.
                    for(int i = 0; i < EngagementCard_EditorCardPage.textStickers.size(); ++i) {
                        EngagementCard_EditorCardPage.textStickers.get(i).zoomButton.setVisibility(View.GONE);
                        EngagementCard_EditorCardPage.textStickers.get(i).editButton.setVisibility(View.GONE);
                        EngagementCard_EditorCardPage.textStickers.get(i).outlineView.setVisibility(View.GONE);
                        EngagementCard_EditorCardPage.textStickers.get(i).closeButton.setVisibility(View.GONE);
                        EngagementCard_EditorCardPage.textStickers.get(i).rotateButton.setVisibility(View.GONE);
                        EngagementCard_EditorCardPage.textStickers.get(i).textView.setFocusable(false);
                    }

                    // Hiding the image sticker's handles is best effort; any failure is swallowed so the sticker is
                    // still added.
                    try {
                        if (EngagementCard_EditorCardPage.selectedSticker != null) {
                            EngagementCard_EditorCardPage.selectedSticker.hideControls();
                        }
                    } catch (Exception e) {
                        // ignored
                    }

                    // Starts at 400, the fixed height used by the short-text branch below; the
                    // other two branches overwrite it.
                    int textViewHeight = 400;
                    final StickerTextView stickerTextView = new StickerTextView(page);
                    stickerTextView.set_text(inputHolder.inputField.getText().toString());
                    DisplayMetrics metrics = new DisplayMetrics();
                    page.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    // The height measured at text size 200 decides which of the three size rules
                    // below applies.
                    int height = EngagementCard_EditorCardPage.measureTextHeight(200, inputHolder.inputField.getText().toString());
                    int max_text_size = 200;

                    // Lowers the size one step at a time from 200 until the measured height is
                    // 1200 or less.
                    for(int height1 = EngagementCard_EditorCardPage.measureTextHeight(max_text_size, inputHolder.inputField.getText().toString()); height1 > 1200; height1 = EngagementCard_EditorCardPage.measureTextHeight(max_text_size, inputHolder.inputField.getText().toString())) {
                        --max_text_size;
                    }

                    int textViewWidth;
                    // Tall text gets a square box, 500 on screens up to 720 px wide and 1000
                    // otherwise; example: height 1500 on a 1080 px screen gives 1000 x 1000.
                    if (height > 1100) {
                        textViewWidth = metrics.widthPixels <= 720 ? 500 : 1000;
                        stickerTextView.setLayoutParams(new RelativeLayout.LayoutParams(textViewWidth, textViewWidth));
                        textViewHeight = textViewWidth;
                    } else if (height < 400) {
                        textViewWidth = metrics.widthPixels <= 720 ? 300 : 500;
                        stickerTextView.setLayoutParams(new RelativeLayout.LayoutParams(textViewWidth, 400));
                    } else {
                        textViewWidth = metrics.widthPixels <= 720 ? 700 : 1000;
                        stickerTextView.setLayoutParams(new RelativeLayout.LayoutParams(textViewWidth, height));
                        textViewHeight = height;
                    }


                    // Default style: opaque black text in the first font, no shadow, a transparent
                    // background and texture position -1, which showStyleOf turns into list
                    // position 0.
                    stickerTextView.setFont_opacity(100);
                    stickerTextView.setFont_name("1First.ttf");
                    stickerTextView.setColor_hax("#000000");
                    stickerTextView.setShadow_color_opacity(0);
                    stickerTextView.setShadow_color_hax("#00000000");
                    stickerTextView.setBg_color_opacity(100);
                    stickerTextView.setBg_color_hax("#00000000");
                    stickerTextView.setTexture_position(-1);
                    // Centres the sticker: a 1000 x 600 middle layout and a 500 x 400 sticker give
                    // left = 500 - 250 = 250 and top = 300 - 200 = 100. A sticker larger than the
                    // layout gets negative margins.
                    int xpos = cardBinding.middleLayout.getWidth() / 2;
                    int ypos = cardBinding.middleLayout.getHeight() / 2;
                    RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams)stickerTextView.getLayoutParams();
                    lParams.leftMargin = xpos - textViewWidth / 2;
                    lParams.topMargin = ypos - textViewHeight / 2;
                    stickerTextView.setLayoutParams(lParams);
                    // The sticker becomes the page's selection before showStyleOf runs, because
                    // that method reads every style value from page.selectedTextSticker.
                    page.selectedTextSticker = stickerTextView;
                    EngagementCard_EditorCardPage.textStickers.add(page.selectedTextSticker);
                    cardBinding.middleLayout.addView(page.selectedTextSticker);
                    // Shows the toolbar and save button and hides the other panels, then clicks
                    // the font button so the font tools open for the new sticker.
                    cardBinding.toolbarPanel.setVisibility(View.VISIBLE);
                    cardBinding.saveBtn.setVisibility(View.VISIBLE);
                    cardBinding.mainToolsPanel.setVisibility(View.GONE);
                    cardBinding.textOptionsLayout.setVisibility(View.GONE);
                    cardBinding.colorPanel.setVisibility(View.GONE);
                    cardBinding.shadowPanel.setVisibility(View.GONE);
                    cardBinding.fontEditBtn.performClick();
                    showStyleOf(page, cardBinding);
                    dialog.dismiss();
                }
        }
    }

    /**
     * Closes the sticker list and shows the selected text's style in the five lists and three
     * opacity bars.
     */
    public static void showStyleOf(EngagementCard_EditorCardPage page, EditorCardBinding cardBinding) {
        cardBinding.stickersBtn.setImageResource(R.mipmap.stickers_unpress);
        cardBinding.stickerListPanel.setVisibility(View.GONE);
        cardBinding.colorList.getAdapter().notifyDataSetChanged();
        // indexOf returns -1 for a colour not in the list, so this scrolls to 0; a colour found at
        // index i scrolls to i + 1.
        cardBinding.colorList.scrollToPosition(EngagementCard_EditorCardPage.colorItems.indexOf(page.selectedTextSticker.getColor_hax()) + 1);
        cardBinding.fontRecycler.getAdapter().notifyDataSetChanged();
        cardBinding.fontRecycler.scrollToPosition(EngagementCard_EditorCardPage.fontStyleItems.indexOf(page.selectedTextSticker.getFont_name()));
        cardBinding.fontOpacitySeekBar.setProgress(page.selectedTextSticker.getFont_opacity());
        cardBinding.shadowColorRecycler.getAdapter().notifyDataSetChanged();
        // The shadow and background lists are offset by 2, so a missing value (-1) scrolls to 1.
        cardBinding.shadowColorRecycler.scrollToPosition(EngagementCard_EditorCardPage.shadowColorItems.indexOf(page.selectedTextSticker.getShadow_color_hax()) + 2);
        cardBinding.shadowOpacitySeekBar.setProgress(page.selectedTextSticker.getShadow_color_opacity());
        cardBinding.bgColorRecycler.getAdapter().notifyDataSetChanged();
        cardBinding.bgColorRecycler.scrollToPosition(EngagementCard_EditorCardPage.bgItems.indexOf(page.selectedTextSticker.getBg_color_hax()) + 2);
        cardBinding.bgOpacitySeekBar.setProgress(page.selectedTextSticker.getBg_color_opacity());
        cardBinding.textureRecycler.getAdapter().notifyDataSetChanged();
        // Texture position -1, the default given to new stickers, scrolls to 0.
        cardBinding.textureRecycler.scrollToPosition(page.selectedTextSticker.getTexture_position() + 1);
    }
}
