// Stand-in for Google Mobile Ads, which no registry serves: there is no ad network here, so every load reports a failed load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** The error every load reports: no ad network is reachable from here. */
    public static final LoadAdError NO_NETWORK = new LoadAdError(2, "Network error: no ad network");

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
