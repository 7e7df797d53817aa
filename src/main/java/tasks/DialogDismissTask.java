package tasks;

import android.app.Dialog;

/**
 * Main-thread step posted by a background task: dismisses the dialog that task kept on screen.
 */
public final class DialogDismissTask implements Runnable {
    public final int index;
    public final Object target;

    public DialogDismissTask(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    /**
     * This must run on the main thread. The cast fails with ClassCastException if target is not a
     * Dialog.
     */
    @Override
    public final void run() {
        ((Dialog) this.target).dismiss();
    }
}
