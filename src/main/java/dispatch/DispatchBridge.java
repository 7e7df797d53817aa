/*
 * Pairs a main-looper Handler with a callback object supplied at construction, so ResultTask can
 * reach that callback through its owner.
 */
package dispatch;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.qi;

import base.TouchListener;

public final class DispatchBridge extends TouchListener {
   public final Handler mainHandler = new Handler(Looper.getMainLooper());
   public final qi adCallback;

   public DispatchBridge(qi callback) {
      this.adCallback = callback;
   }
}
