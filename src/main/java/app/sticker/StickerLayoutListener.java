package app.sticker;

import android.graphics.Typeface;
import android.view.ViewTreeObserver;

import java.io.File;

import ob.invite.card.invitationengagement.Activities.EngagementCard_EditorCardPage;

/**
 * First layout of a text sticker: gives the text its recorded font and fits it to the box, once.
 */
public final class StickerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final StickerTextView sticker;
    public final EngagementCard_EditorCardPage page;

    public StickerLayoutListener(StickerTextView sticker, EngagementCard_EditorCardPage page) {
        this.sticker = sticker;
        this.page = page;
    }

    @Override
    public final void onGlobalLayout() {
        // Removed first so this runs once; later layouts, such as the one resizeText causes, do
        // not call it again.
        sticker.textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        File font = new File(page.getFilesDir() + "/Data/Fonts/" + sticker.getFont_name());
        // The font applies only when a name is set and the file exists; otherwise the current
        // typeface stays.
        if (sticker.getFont_name() != null && font.isFile()) {
            sticker.textView.setTypeface(Typeface.createFromFile(font));
        }
        sticker.textView.resizeText();
    }
}
