/*
 * Loads the emoji manager's data only when an instance exists, inside a named trace section that
 * is always ended.
 */
package app.emoji;

import android.os.Trace;

public final class EmojiInitializerTask implements Runnable {
    @Override
    public final void run() {
        try {
            Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
            if (EmojiManager.instance != null) {
                EmojiManager.get().load();
            }
        } finally {
            Trace.endSection();
        }

    }
}
