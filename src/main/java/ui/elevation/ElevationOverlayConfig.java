/*
 * Reads elevation-overlay theme values once, at construction. The enabled flag comes through f_2.C
 * and three colours through i01.o, with false or 0 passed as the last argument, plus the display
 * density. All fields are final.
 */
package ui.elevation;

import android.content.Context;

import com.google.android.gms.internal.ads.i01;

import ob.invite.card.invitationengagement.R;

import q4.f_2;

public final class ElevationOverlayConfig {
    /**
     * Math.round of 5.1000000000000005 gives 5.
     */
    public static final int ELEVATION_DEFAULT = (int) Math.round(5.1000000000000005d);
    public final int accentColor;
    public final float density;
    public final boolean enabled;
    public final int overlayColor;
    public final int surfaceColor;

    public ElevationOverlayConfig(Context context) {
        this.enabled = f_2.C(context, R.attr.elevationOverlayEnabled, false);
        this.overlayColor = i01.o(context, R.attr.elevationOverlayColor, 0);
        this.accentColor = i01.o(context, R.attr.elevationOverlayAccentColor, 0);
        this.surfaceColor = i01.o(context, R.attr.colorSurface, 0);
        this.density = context.getResources().getDisplayMetrics().density;
    }
}
