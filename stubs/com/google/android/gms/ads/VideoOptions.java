// Stand-in for Google Mobile Ads, which no registry serves: there is no ad network here, so every load reports a failed load.
package com.google.android.gms.ads;

public class VideoOptions {
    public static class Builder {
        public Builder setStartMuted(boolean startMuted) {
            // Ignored, unlike SDK.
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
