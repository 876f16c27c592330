// Stand-in for ExoPlayer 2.x (TrackGroupArray): the type of the tracks event's argument.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
