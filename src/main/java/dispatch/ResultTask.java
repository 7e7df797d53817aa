/*
 * Captures an index and a flag when constructed and, when run, passes both to f on the owning
 * DispatchBridge's adCallback.
 */
package dispatch;

import android.net.Uri;
import android.os.Bundle;

public final class ResultTask implements Runnable {
      public final DispatchBridge owner;
      public final int index;
      public final boolean notifyFlag;

      @Override
      public void run() {
         // Runs on whichever thread executes this task; nothing here switches threads.
         this.owner.adCallback.f(this.index, this.notifyFlag);
      }

      public ResultTask(DispatchBridge dispatchBridge, int index, Uri uri, boolean notifyFlag, Bundle bundle) {
         this.owner = dispatchBridge;
         this.index = index;
         this.notifyFlag = notifyFlag;
      }
}
