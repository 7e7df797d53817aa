package app.emoji;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;

import spans.SpanFactory;

public final class EmojiSpanAdder implements SpanProcessor {
    /**
     * Stays null until the first span is added, so getResult returns null when nothing matched.
     */
    public EmojiSpannable spannable;
    public final SpanFactory spanFactory;

    public EmojiSpanAdder(EmojiSpannable spannable, SpanFactory spanFactory) {
        this.spannable = spannable;
        this.spanFactory = spanFactory;
    }

    @Override
    public final Object getResult() {
        return spannable;
    }

    /**
     * Adds an emoji span over the given range, wrapping the text in an EmojiSpannable on first use.
     * Metadata with flag bit 4 set gets no span. Always returns true.
     */
    @Override
    public final boolean addSpan(CharSequence charSequence, int start, int end, EmojiMetadata emojiMetadata) {
        boolean isColor = (emojiMetadata.flags & 4) > 0;
        if (isColor) {
            return true;
        }
        if (spannable == null) {
            // Text that is already Spannable gets its spans directly; any other text is copied
            // first.
            Spannable text = charSequence instanceof Spannable
                    ? (Spannable) charSequence : new SpannableString(charSequence);
            spannable = new EmojiSpannable(text);
        }
        spanFactory.getClass();
        EmojiSpan emojiSpan = new EmojiSpan(emojiMetadata);
        spannable.setSpan(emojiSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Always returning true means this processor never stops a scan early.
        return true;
    }
}
