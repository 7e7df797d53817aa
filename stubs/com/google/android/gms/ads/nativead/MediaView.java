// Stand-in for Google Mobile Ads, which no registry serves: there is no ad network here, so every load reports a failed load.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;

/** A plain view where an ad's media would be. */
public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Content is ignored; nothing ever displays.
     */
    public void setMediaContent(MediaContent mediaContent) {
    }
}
