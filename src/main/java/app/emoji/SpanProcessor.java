/*
 * Receives emoji matches from a text scan and supplies the scan's result; the return value of
 * addSpan tells the scanner whether to continue.
 */
package app.emoji;

public interface SpanProcessor {
    Object getResult();

    boolean addSpan(CharSequence charSequence,
                    int start,
                    int end,
                    EmojiMetadata emojiMetadata);
}
