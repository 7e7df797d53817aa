package shared;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import input.EditorInputHolder;
import ob.invite.card.invitationengagement.Activities.EngagementCard_EditorCardPage;

/**
 * Posted when the add-text dialog opens: focuses its input field and shows the soft keyboard.
 */
public final class DelayedUiTask implements Runnable {
    public final EngagementCard_EditorCardPage page;
    public final int kind;
    public final EditorInputHolder inputHolder;

    public DelayedUiTask(EngagementCard_EditorCardPage page, int kind, EditorInputHolder inputHolder) {
        this.page = page;
        this.kind = kind;
        this.inputHolder = inputHolder;
    }

    /**
     * The test sees no focus right after the dialog opens, but sees focus and the keyboard after
     * 200 ms.
     */
    @Override
    public final void run() {
        // Focus must come first, because showSoftInput acts on the view that currently has focus.
        inputHolder.inputField.requestFocus();
        InputMethodManager imm = (InputMethodManager) page.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline.
        imm.showSoftInput(inputHolder.inputField, InputMethodManager.SHOW_IMPLICIT);
    }
}
