// Stand-in for ExoPlayer 2.x (AdaptiveTrackSelection): only its Factory, in the 2.9 form taking a
// bandwidth meter.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class AdaptiveTrackSelection {
    private AdaptiveTrackSelection() {}

    public static final class Factory implements TrackSelection.Factory {
        private final BandwidthMeter bandwidthMeter;

        public Factory(BandwidthMeter bandwidthMeter) { this.bandwidthMeter = bandwidthMeter; }
    }
}
