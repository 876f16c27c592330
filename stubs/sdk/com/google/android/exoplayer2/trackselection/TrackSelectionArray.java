// Stand-in for ExoPlayer 2.x (TrackSelectionArray): the type of the tracks event's argument.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
