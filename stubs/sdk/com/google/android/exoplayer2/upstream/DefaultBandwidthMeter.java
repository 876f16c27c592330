// Stand-in for ExoPlayer 2.x (DefaultBandwidthMeter): no network is measured here.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter {
}
