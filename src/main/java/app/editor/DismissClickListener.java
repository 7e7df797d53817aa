package app.editor;

import android.content.DialogInterface;

/**
 * Negative dialog button handler; it does nothing, so the dialog only closes.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
