// Stand-in for ExoPlayer 2.x (ExoPlayerFactory, removed after 2.11): builds the stand-in player.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {
    private ExoPlayerFactory() {}

    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector) {
        return new SimpleExoPlayer(context, trackSelector);
    }
}
