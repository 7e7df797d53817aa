/*
 * Client built on f_2 with the ClientTelemetry.API constant. sendRequest fills a j_2 with
 * o4.a_2.s, false and a u0_2 holding the data, then returns the m_2 from the inherited c(2, built
 * value).
 */
package telemetry;

import android.content.Context;

import com.google.android.gms.internal.ads.cr1;

import g.u0_2;

import h4.e_2;
import h4.f_2;

import i4.j_2;

import j4.n_2;
import j4.o_2;

import telemetry.b_2;

import y4.m_2;

public final class TelemetryClient extends f_2 {
    public final static g.d_2 API = new g.d_2("ClientTelemetry.API", new b_2(0), new cr1(29));

    public TelemetryClient(Context context) {
        super(context, API, o_2.c, e_2.b);
    }

    public final m_2 sendRequest(n_2 data) {
        j_2 builder = new j_2();
        builder.b = new g4.d_2[]{o4.a_2.s};
        builder.c = false;
        builder.e = new u0_2(24, data);
        return c(2, builder.a());
    }
}
