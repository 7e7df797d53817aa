/*
 * Wraps a binder under the same descriptor that TelemetryServiceClient queries and returns.
 */
package telemetry;

import android.os.IBinder;

import com.google.android.gms.internal.ads.nd;

public final class TelemetryServiceProxy extends nd {
    public TelemetryServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 1);
    }
}
