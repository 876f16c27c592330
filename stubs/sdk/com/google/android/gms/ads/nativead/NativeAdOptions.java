// Stand-in for Google Mobile Ads (NativeAdOptions).
package com.google.android.gms.ads.nativead;

/**
 * Holds only the AdChoices placement; the real options also cover video and media settings.
 */
public final class NativeAdOptions {
    public static final int ADCHOICES_TOP_RIGHT = 1;

    private final int adChoicesPlacement;

    private NativeAdOptions(int placement) { adChoicesPlacement = placement; }

    public int getAdChoicesPlacement() { return adChoicesPlacement; }

    public static final class Builder {
        private int placement = ADCHOICES_TOP_RIGHT;

        public Builder setAdChoicesPlacement(int placement) { this.placement = placement; return this; }

        public NativeAdOptions build() { return new NativeAdOptions(placement); }
    }
}
