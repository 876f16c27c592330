// Stand-in for ExoPlayer 2.x (SimpleExoPlayer), the 2.9/2.10 API the code calls. No decoder runs
// here: the player keeps its media source, its play/pause state and the playback position, which
// moves on with the clock while it plays and is kept across seeks, pauses and release. The duration
// is unknown (C.TIME_UNSET), as nothing is decoded. State changes go to the listeners.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {
    private final Context context;
    private final TrackSelector trackSelector;
    private final List<EventListener> listeners = new ArrayList<>();
    private MediaSource mediaSource;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private long basePositionMs;
    private long playingSinceMs = -1;
    private int windowIndex;

    SimpleExoPlayer(Context context, TrackSelector trackSelector) {
        this.context = context;
        this.trackSelector = trackSelector;
    }

    @Override
    public void addListener(EventListener listener) { listeners.add(listener); }

    @Override
    public void removeListener(EventListener listener) { listeners.remove(listener); }

    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        basePositionMs = 0;
        windowIndex = 0;
        setState(playWhenReady, STATE_READY);
    }

    @Override
    public boolean getPlayWhenReady() { return playWhenReady; }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        basePositionMs = getCurrentPosition();
        setState(playWhenReady, playbackState);
    }

    public void seekTo(long positionMs) {
        basePositionMs = positionMs;
        setState(playWhenReady, playbackState);
    }

    @Override
    public long getCurrentPosition() {
        return playingSinceMs < 0 ? basePositionMs : basePositionMs + SystemClock.elapsedRealtime() - playingSinceMs;
    }

    @Override
    public long getDuration() { return C.TIME_UNSET; }

    @Override
    public int getCurrentWindowIndex() { return windowIndex; }

    @Override
    public void release() {
        basePositionMs = getCurrentPosition();
        mediaSource = null;
        playbackState = STATE_IDLE;
        playingSinceMs = -1;
        listeners.clear();
    }

    private void setState(boolean playWhenReady, int state) {
        boolean wasPlaying = playingSinceMs >= 0;
        boolean changed = this.playWhenReady != playWhenReady || playbackState != state;
        this.playWhenReady = playWhenReady;
        playbackState = state;
        boolean playing = mediaSource != null && playWhenReady && state == STATE_READY;
        playingSinceMs = playing ? SystemClock.elapsedRealtime() : -1;
        for (EventListener l : new ArrayList<>(listeners)) {
            if (changed) l.onPlayerStateChanged(playWhenReady, state);
            if (wasPlaying != playing) l.onIsPlayingChanged(playing);
        }
    }
}
