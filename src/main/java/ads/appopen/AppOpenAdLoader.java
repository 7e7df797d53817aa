/*
 * Runnable that sends one app-open ad load. run() reads the request data from field a of the
 * request. It calls d on a new g_2 built from the context, a size, the unit id and a new adapter
 * creator. On the object that call returns, it then sets the orientation, registers the callback
 * wrapped with the unit id, and passes the converted request data.
 */
package ads.appopen;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.as;
import com.google.android.gms.internal.ads.ep;
import com.google.android.gms.internal.ads.ke;

import j3.f_2;

import q3.d2_2;
import q3.e3_2;
import q3.g_2;
import q3.h3_2;
import q3.j0_2;
import q3.n_2;
import q3.p_2;

import r5.e_2;

import t3.i0_2;

public final class AppOpenAdLoader implements Runnable {
    public final AppOpenAdBase callback;
    public final Context context;
    public final String adUnitId;
    public final int orientation;
    public final f_2 adRequest;

    public AppOpenAdLoader(
            Context context,
            String adUnitId,
            f_2 adRequest,
            AppOpenAdBase callback
    ) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adRequest = adRequest;
        // Orientation is fixed at 1, so the check against 3 in run() always passes and h3_2(1) is
        // always sent.
        this.orientation = 1;
        this.callback = callback;
    }

    public final void run() {
        Context context = this.context;
        String adUnitId = this.adUnitId;
        f_2 adRequest = this.adRequest;
        int orientation = this.orientation;
        AppOpenAdBase callback = this.callback;
        try {
            d2_2 requestData = adRequest.a;
            try {
                ep adapterCreator = new ep();
                e3_2 adSize = e3_2.b();
                n_2 clientApi = p_2.f.b;
                j0_2 adManager = (j0_2) new g_2(clientApi, context, adSize, adUnitId, adapterCreator).d(context, false);
                // When d returns null nothing is sent and run() ends quietly.
                if (adManager != null) {
                    if (orientation != 3) {
                        adManager.M1(new h3_2(orientation));
                    }
                    adManager.w1(new ke(callback, adUnitId));
                    adManager.C0(e_2.C(context, requestData));
                }
            } catch (RemoteException e) {
                i0_2.l("#007 Could not call remote method.", e);
            }
        } catch (IllegalStateException e2) {
            as.a(context).o("AppOpenAd.load", e2);
        }
    }
}
