// Stand-in for ExoPlayer 2.x (Timeline): the type of the timeline event's argument.
package com.google.android.exoplayer2;

public abstract class Timeline {
}
