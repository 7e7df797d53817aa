/*
 * Exposes, as a static call, a set of int arrays returned by com.bumptech.glide.d_2.p.
 */
package app.emoji;

import java.util.Set;

public abstract class FontSets {
    public static Set<int[]> getEmojiSets() {
        return com.bumptech.glide.d_2.p();
    }
}
