/*
 * Handles taps on the editor's panel buttons by switching the visibility of panels held in the
 * static editorCardBinding of EngagementCard_EditorCardPage, and it also touches the shared
 * textStickers list and selectedSticker. Each tap reads the current visibility of the relevant
 * panel and flips it, so the same button both opens and closes its panel, and only View.VISIBLE
 * counts as open. The tab cases keep the four tab button backgrounds in step with the text
 * sub-panel that is open. The close actions reset the sticker list button icon and the handles of
 * the text stickers. The listener holds no state beyond its fixed mode.
 */
package app.editor;

import android.view.View;

import ob.invite.card.invitationengagement.Activities.EngagementCard_EditorCardPage;
import ob.invite.card.invitationengagement.R;

/**
 * Routes every editor panel button through one listener. The mode chosen at construction picks the
 * action: 0 toggles the sticker list, 1 to 3 toggle the shadow, background and texture tabs, 4 closes
 * the text panels, and any other value opens the photo picker.
 */
public final class EditorPanelClickListener implements View.OnClickListener {
    /**
     * Fixed at construction. Values outside 0 to 4 all take the default branch.
     */
    public final int mode;

    public EditorPanelClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        // Every case ends in a return, so no case falls through into the next.
        switch (this.mode) {
            case 0:
                // Any exception while deselecting the text stickers is dropped, so the panel
                // switching below still runs.
                try {
                    for (int i = 0; i < EngagementCard_EditorCardPage.textStickers.size(); i++) {
                        EngagementCard_EditorCardPage.textStickers.get(i).zoomButton.setVisibility(View.GONE);
                        EngagementCard_EditorCardPage.textStickers.get(i).editButton.setVisibility(View.GONE);
                        EngagementCard_EditorCardPage.textStickers.get(i).outlineView.setVisibility(View.GONE);
                        EngagementCard_EditorCardPage.textStickers.get(i).closeButton.setVisibility(View.GONE);
                        EngagementCard_EditorCardPage.textStickers.get(i).rotateButton.setVisibility(View.GONE);
                        EngagementCard_EditorCardPage.textStickers.get(i).textView.setFocusable(false);
                    }
                } catch (Exception e) {
                }
                // Before the sticker list is toggled, the text toolbar and all its sub-panels are
                // hidden and the main tools panel is shown, whichever way the toggle then goes.
                EngagementCard_EditorCardPage.editorCardBinding.toolbarPanel.setVisibility(View.GONE);
                EngagementCard_EditorCardPage.editorCardBinding.textOptionsLayout.setVisibility(View.GONE);
                EngagementCard_EditorCardPage.editorCardBinding.shadowPanel.setVisibility(View.GONE);
                EngagementCard_EditorCardPage.editorCardBinding.colorPanel.setVisibility(View.GONE);
                EngagementCard_EditorCardPage.editorCardBinding.texturePanel.setVisibility(View.GONE);
                EngagementCard_EditorCardPage.editorCardBinding.mainToolsPanel.setVisibility(View.VISIBLE);
                // Toggles on the list's current state and sets the button icon to match: pressed
                // when the list opens, unpressed when it closes. A list set to INVISIBLE counts as
                // closed and is opened.
                if (EngagementCard_EditorCardPage.editorCardBinding.stickerListPanel.getVisibility() == View.VISIBLE) {
                    EngagementCard_EditorCardPage.editorCardBinding.stickersBtn.setImageResource(R.mipmap.stickers_unpress);
                    // Returns here so the opening code below does not show again the list that was
                    // just hidden.
                    EngagementCard_EditorCardPage.editorCardBinding.stickerListPanel.setVisibility(View.GONE);
                    return;
                }
                EngagementCard_EditorCardPage.editorCardBinding.stickersBtn.setImageResource(R.mipmap.stickers_press);
                EngagementCard_EditorCardPage.editorCardBinding.stickerListPanel.setVisibility(View.VISIBLE);
                return;
            // Shadow tab. If the shadow panel is already open, a tap closes it and clears every tab
            // highlight. Otherwise the tap opens the shadow panel and highlights only the shadow tab.
            case 1:
                if (EngagementCard_EditorCardPage.editorCardBinding.shadowPanel.getVisibility() == View.VISIBLE) {
                    EngagementCard_EditorCardPage.editorCardBinding.fontEditBtn.setBackgroundResource(R.drawable.text_option_unpress);
                    EngagementCard_EditorCardPage.editorCardBinding.fontShadowBtn.setBackgroundResource(R.drawable.text_option_unpress);
                    EngagementCard_EditorCardPage.editorCardBinding.fontBgBtn.setBackgroundResource(R.drawable.text_option_unpress);
                    EngagementCard_EditorCardPage.editorCardBinding.fontTextureBtn.setBackgroundResource(R.drawable.text_option_unpress);
                    // textOptionsLayout is hidden on both branches, so the shadow panel never
                    // shows beside the text edit options.
                    EngagementCard_EditorCardPage.editorCardBinding.textOptionsLayout.setVisibility(View.GONE);
                    EngagementCard_EditorCardPage.editorCardBinding.shadowPanel.setVisibility(View.GONE);
                } else {
                    EngagementCard_EditorCardPage.editorCardBinding.fontEditBtn.setBackgroundResource(R.drawable.text_option_unpress);
                    EngagementCard_EditorCardPage.editorCardBinding.fontShadowBtn.setBackgroundResource(R.drawable.text_option_press);
                    EngagementCard_EditorCardPage.editorCardBinding.fontBgBtn.setBackgroundResource(R.drawable.text_option_unpress);
                    EngagementCard_EditorCardPage.editorCardBinding.fontTextureBtn.setBackgroundResource(R.drawable.text_option_unpress);
                    EngagementCard_EditorCardPage.editorCardBinding.textOptionsLayout.setVisibility(View.GONE);
                    EngagementCard_EditorCardPage.editorCardBinding.shadowPanel.setVisibility(View.VISIBLE);
                }
                // Colour and texture panels are hidden on both paths, so opening shadows never
                // leaves them visible underneath.
                EngagementCard_EditorCardPage.editorCardBinding.colorPanel.setVisibility(View.GONE);
                EngagementCard_EditorCardPage.editorCardBinding.texturePanel.setVisibility(View.GONE);
                return;
            // Background tab, using the same toggle pattern as the shadow tab. The texture panel is
            // hidden on both paths.
            case 2:
                // Only colorPanel's own visibility decides the branch. The shadow panel and text
                // options are hidden either way, so after the tap the colour panel is at most the
                // only one of them open.
                if (EngagementCard_EditorCardPage.editorCardBinding.colorPanel.getVisibility() == View.VISIBLE) {
                    EngagementCard_EditorCardPage.editorCardBinding.fontEditBtn.setBackgroundResource(R.drawable.text_option_unpress);
                    EngagementCard_EditorCardPage.editorCardBinding.fontShadowBtn.setBackgroundResource(R.drawable.text_option_unpress);
                    EngagementCard_EditorCardPage.editorCardBinding.fontBgBtn.setBackgroundResource(R.drawable.text_option_unpress);
                    EngagementCard_EditorCardPage.editorCardBinding.fontTextureBtn.setBackgroundResource(R.drawable.text_option_unpress);
                    EngagementCard_EditorCardPage.editorCardBinding.textOptionsLayout.setVisibility(View.GONE);
                    EngagementCard_EditorCardPage.editorCardBinding.shadowPanel.setVisibility(View.GONE);
                    EngagementCard_EditorCardPage.editorCardBinding.colorPanel.setVisibility(View.GONE);
                } else {
                    EngagementCard_EditorCardPage.editorCardBinding.fontEditBtn.setBackgroundResource(R.drawable.text_option_unpress);
                    EngagementCard_EditorCardPage.editorCardBinding.fontShadowBtn.setBackgroundResource(R.drawable.text_option_unpress);
                    // While the colour panel is open, only the background tab is highlighted, and
                    // the edit, shadow and texture tabs are reset to unpressed.
                    EngagementCard_EditorCardPage.editorCardBinding.fontBgBtn.setBackgroundResource(R.drawable.text_option_press);
                    EngagementCard_EditorCardPage.editorCardBinding.fontTextureBtn.setBackgroundResource(R.drawable.text_option_unpress);
                    EngagementCard_EditorCardPage.editorCardBinding.textOptionsLayout.setVisibility(View.GONE);
                    EngagementCard_EditorCardPage.editorCardBinding.shadowPanel.setVisibility(View.GONE);
                    EngagementCard_EditorCardPage.editorCardBinding.colorPanel.setVisibility(View.VISIBLE);
                }
                EngagementCard_EditorCardPage.editorCardBinding.texturePanel.setVisibility(View.GONE);
                return;
            // Texture tab, with the same toggle, but the closing branch returns early. With the
            // texture panel open, a tap hides all four text sub-panels and unpresses all four
            // tabs. With it closed, a tap leaves only the texture panel open and only the texture
            // tab pressed.
            case 3:
                if (EngagementCard_EditorCardPage.editorCardBinding.texturePanel.getVisibility() == View.VISIBLE) {
                    EngagementCard_EditorCardPage.editorCardBinding.fontEditBtn.setBackgroundResource(R.drawable.text_option_unpress);
                    EngagementCard_EditorCardPage.editorCardBinding.fontShadowBtn.setBackgroundResource(R.drawable.text_option_unpress);
                    EngagementCard_EditorCardPage.editorCardBinding.fontBgBtn.setBackgroundResource(R.drawable.text_option_unpress);
                    EngagementCard_EditorCardPage.editorCardBinding.fontTextureBtn.setBackgroundResource(R.drawable.text_option_unpress);
                    EngagementCard_EditorCardPage.editorCardBinding.textOptionsLayout.setVisibility(View.GONE);
                    EngagementCard_EditorCardPage.editorCardBinding.shadowPanel.setVisibility(View.GONE);
                    EngagementCard_EditorCardPage.editorCardBinding.colorPanel.setVisibility(View.GONE);
                    EngagementCard_EditorCardPage.editorCardBinding.texturePanel.setVisibility(View.GONE);
                    return;
                }
                EngagementCard_EditorCardPage.editorCardBinding.fontEditBtn.setBackgroundResource(R.drawable.text_option_unpress);
                EngagementCard_EditorCardPage.editorCardBinding.fontShadowBtn.setBackgroundResource(R.drawable.text_option_unpress);
                EngagementCard_EditorCardPage.editorCardBinding.fontBgBtn.setBackgroundResource(R.drawable.text_option_unpress);
                EngagementCard_EditorCardPage.editorCardBinding.fontTextureBtn.setBackgroundResource(R.drawable.text_option_press);
                EngagementCard_EditorCardPage.editorCardBinding.textOptionsLayout.setVisibility(View.GONE);
                EngagementCard_EditorCardPage.editorCardBinding.shadowPanel.setVisibility(View.GONE);
                EngagementCard_EditorCardPage.editorCardBinding.colorPanel.setVisibility(View.GONE);
                EngagementCard_EditorCardPage.editorCardBinding.texturePanel.setVisibility(View.VISIBLE);
                return;
            // Two-stage close. If any of the four text sub-panels is open, a tap closes just those
            // and keeps the toolbar. Otherwise it deselects the text stickers, hides the toolbar
            // and returns to the main tools. For example, with the shadow panel open the first tap
            // hides it, and a second tap then shows mainToolsPanel.
            case 4:
                if (EngagementCard_EditorCardPage.editorCardBinding.textOptionsLayout.getVisibility() == View.VISIBLE || EngagementCard_EditorCardPage.editorCardBinding.shadowPanel.getVisibility() == View.VISIBLE || EngagementCard_EditorCardPage.editorCardBinding.colorPanel.getVisibility() == View.VISIBLE || EngagementCard_EditorCardPage.editorCardBinding.texturePanel.getVisibility() == View.VISIBLE) {
                    EngagementCard_EditorCardPage.editorCardBinding.fontEditBtn.setBackgroundResource(R.drawable.text_option_unpress);
                    EngagementCard_EditorCardPage.editorCardBinding.fontShadowBtn.setBackgroundResource(R.drawable.text_option_unpress);
                    EngagementCard_EditorCardPage.editorCardBinding.fontBgBtn.setBackgroundResource(R.drawable.text_option_unpress);
                    EngagementCard_EditorCardPage.editorCardBinding.fontTextureBtn.setBackgroundResource(R.drawable.text_option_unpress);
                    EngagementCard_EditorCardPage.editorCardBinding.textOptionsLayout.setVisibility(View.GONE);
                    EngagementCard_EditorCardPage.editorCardBinding.shadowPanel.setVisibility(View.GONE);
                    EngagementCard_EditorCardPage.editorCardBinding.colorPanel.setVisibility(View.GONE);
                    EngagementCard_EditorCardPage.editorCardBinding.texturePanel.setVisibility(View.GONE);
                } else {
                    // Deselects every text sticker as case 0 does, then hides the toolbar and its
                    // panels and shows the main tools.
                    for (int i = 0; i < EngagementCard_EditorCardPage.textStickers.size(); i++) {
                        EngagementCard_EditorCardPage.textStickers.get(i).zoomButton.setVisibility(View.GONE);
                        EngagementCard_EditorCardPage.textStickers.get(i).editButton.setVisibility(View.GONE);
                        EngagementCard_EditorCardPage.textStickers.get(i).outlineView.setVisibility(View.GONE);
                        EngagementCard_EditorCardPage.textStickers.get(i).closeButton.setVisibility(View.GONE);
                        EngagementCard_EditorCardPage.textStickers.get(i).rotateButton.setVisibility(View.GONE);
                        EngagementCard_EditorCardPage.textStickers.get(i).textView.setFocusable(false);
                    }
                    EngagementCard_EditorCardPage.editorCardBinding.toolbarPanel.setVisibility(View.GONE);
                    EngagementCard_EditorCardPage.editorCardBinding.textOptionsLayout.setVisibility(View.GONE);
                    EngagementCard_EditorCardPage.editorCardBinding.shadowPanel.setVisibility(View.GONE);
                    EngagementCard_EditorCardPage.editorCardBinding.colorPanel.setVisibility(View.GONE);
                    EngagementCard_EditorCardPage.editorCardBinding.texturePanel.setVisibility(View.GONE);
                    EngagementCard_EditorCardPage.editorCardBinding.mainToolsPanel.setVisibility(View.VISIBLE);
                }
                // The image sticker's handles are hidden on every close action, whichever branch
                // ran. A failure while hiding them is swallowed, so the sticker list still gets reset.
                try {
                    if (EngagementCard_EditorCardPage.selectedSticker != null) {
                        EngagementCard_EditorCardPage.selectedSticker.hideControls();
                    }
                } catch (Exception e) {
                }
                // The sticker list is closed and its button icon reset on both branches of the
                // check above.
                EngagementCard_EditorCardPage.editorCardBinding.stickersBtn.setImageResource(R.mipmap.stickers_unpress);
                EngagementCard_EditorCardPage.editorCardBinding.stickerListPanel.setVisibility(View.GONE);
                return;
            // Any other mode closes the sticker list first and then simulates a tap on
            // addUserPhoto. performClick runs that view's click listener synchronously, so the
            // list is already hidden when the listener runs.
            default:
                EngagementCard_EditorCardPage.editorCardBinding.stickersBtn.setImageResource(R.mipmap.stickers_unpress);
                EngagementCard_EditorCardPage.editorCardBinding.stickerListPanel.setVisibility(View.GONE);
                EngagementCard_EditorCardPage.editorCardBinding.addUserPhoto.performClick();
                return;
        }
    }
}
