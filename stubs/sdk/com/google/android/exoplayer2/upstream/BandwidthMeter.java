// Stand-in for ExoPlayer 2.x (BandwidthMeter): the type adaptive track selection is built with.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
