/*
 * Provides a ResultCallback that can be passed wherever one is required but has no effect.
 */
package app.editor;

import callback.ResultCallback;
import callback.ResultHandle;

public final class ClickHandlerZero extends ResultCallback {
    // The result is ignored.
    @Override
    public void onResult(ResultHandle result) {}
}
