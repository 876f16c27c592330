// Stand-in for ExoPlayer 2.x (Player), the 2.9/2.10 API the code calls; the served 2.14.2 lacks
// ExoPlayerFactory and AdaptiveTrackSelection.Factory(BandwidthMeter). Only the members callers use.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    /** Player events, in the 2.10 form; every method does nothing unless overridden. */
    interface EventListener {
        default void onTimelineChanged(Timeline timeline, Object manifest, int reason) {}

        default void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {}

        default void onLoadingChanged(boolean isLoading) {}

        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}

        default void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {}

        default void onIsPlayingChanged(boolean isPlaying) {}

        default void onRepeatModeChanged(int repeatMode) {}

        default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

        default void onPlayerError(ExoPlaybackException error) {}

        default void onPositionDiscontinuity(int reason) {}

        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

        default void onSeekProcessed() {}
    }

    void addListener(EventListener listener);

    void removeListener(EventListener listener);

    boolean getPlayWhenReady();

    void setPlayWhenReady(boolean playWhenReady);

    long getCurrentPosition();

    long getDuration();

    int getCurrentWindowIndex();

    void release();
}
