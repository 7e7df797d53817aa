/*
 * Closes the dialog passed to the constructor when the bound view is clicked. The dialog must be
 * non-null, since dismiss is called without a check.
 */
package app.editor;

import android.app.Dialog;
import android.view.View;


/**
 * Cancel handler that dismisses the dialog. Every startFrom value does the same.
 */
public final class DismissDialogListener implements View.OnClickListener{

    public final Dialog dialog;

    public final int startFrom;

    public DismissDialogListener(Dialog dialog, int startFrom){
        this.startFrom = startFrom;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        // One branch per caller value from 0 to 5 plus a default, so a new caller value needs no
        // new case to keep working.
        switch (startFrom) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                dialog.dismiss();
                break;
            case 3:
                dialog.dismiss();
                break;
            case 4:
                dialog.dismiss();
                break;
            case 5:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
        }

    }
}
