// Stand-in for ExoPlayer 2.x (TrackSelector): the type a player is built with.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
