/*
 * Supplies the values the inherited i_2 code asks for: the interface descriptor (q), the start
 * action (r), an extras bundle from the stored options (n) and the binder-to-proxy conversion (j).
 * The constructor passes 270 and the callbacks on to i_2 and keeps the options for n.
 */
package telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import i4.h_2;

import j4.f_2;
import j4.i_2;
import j4.o_2;

public final class TelemetryServiceClient extends i_2 {
    public final o_2 config;

    public TelemetryServiceClient(Context context, Looper looper, f_2 settings, o_2 options, i4.c_2 connectionCallbacks, h_2 connectionFailedListener) {
        super(context, looper, 270, settings, connectionCallbacks, connectionFailedListener);
        this.config = options;
    }

    @Override
    public final int d() {
        return 203400000;
    }

    @Override
    public final String q() {
        // This descriptor string also appears in j and in TelemetryServiceProxy; changing it means
        // changing all three.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String r() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean s() {
        return true;
    }

    @Override
    public final Bundle n() {
        o_2 options = this.config;
        Bundle bundle = new Bundle();
        String api = options.b;
        // options.b is added, under the key api, only when it is non-null; otherwise the bundle is
        // empty.
        if (api != null) {
            bundle.putString("api", api);
        }
        return bundle;
    }

    @Override
    public final IInterface j(IBinder iBinder) {
        TelemetryServiceProxy telemetryServiceProxy;
        // A null binder gives null. A local object that is already a TelemetryServiceProxy is
        // reused; any other binder is wrapped in a new proxy.
        if (iBinder == null) {
            telemetryServiceProxy = null;
        } else {
            IInterface localInterface =
                    iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
            if (localInterface instanceof TelemetryServiceProxy) {
                telemetryServiceProxy = (TelemetryServiceProxy) localInterface;
            } else {
                telemetryServiceProxy = new TelemetryServiceProxy(iBinder);
            }
        }
        return telemetryServiceProxy;
    }

    @Override
    public final g4.d_2[] l() {
        return o4.a_2.t;
    }
}
