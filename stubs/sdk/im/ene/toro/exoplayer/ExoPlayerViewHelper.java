// Stand-in for Toro (im.ene.toro.exoplayer.ExoPlayerViewHelper), a library not served here: gives a
// ToroPlayer an ExoPlayer for its uri, shown in the player's PlayerView and resumed from the playback
// info it is initialized with; it reports buffering, playing and pausing to the event listeners and
// keeps the latest playback info once released.
package im.ene.toro.exoplayer;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import im.ene.toro.ToroPlayer;
import im.ene.toro.helper.ToroPlayerHelper;
import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.media.VolumeInfo;
import im.ene.toro.widget.Container;

/**
 * initialize builds one player and seeks to a positive resume position; release saves the position
 * and frees it. play and pause report onPlaying and onPaused at the call, not on player state
 * changes as Toro does, and first-frame and completion events are never sent.
 */
public class ExoPlayerViewHelper extends ToroPlayerHelper {
    private final Uri uri;
    @Nullable private final String fileExt;
    private final Config config;
    @Nullable private SimpleExoPlayer exoPlayer;
    private PlaybackInfo playbackInfo = new PlaybackInfo();
    private VolumeInfo volumeInfo = new VolumeInfo(false, 1f);

    public ExoPlayerViewHelper(@NonNull ToroPlayer player, @NonNull Uri uri, @Nullable String fileExt, @NonNull Config config) {
        super(player);
        this.uri = uri;
        this.fileExt = fileExt;
        this.config = config;
    }

    @Override
    public void initialize(@NonNull Container container, @NonNull PlaybackInfo playbackInfo) {
        this.playbackInfo = playbackInfo;
        if (exoPlayer != null) return;
        Context context = container.getContext();
        exoPlayer = ExoPlayerFactory.newSimpleInstance(context,
                new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter())));
        View view = player.getPlayerView();
        if (view instanceof PlayerView) ((PlayerView) view).setPlayer(exoPlayer);
        for (ToroPlayer.EventListener l : new java.util.ArrayList<>(eventListeners)) l.onBuffering();
        exoPlayer.prepare(new ProgressiveMediaSource.Factory(
                new DefaultDataSourceFactory(context, Util.getUserAgent(context, "Toro"))).createMediaSource(uri));
        if (playbackInfo.getResumePosition() > 0) exoPlayer.seekTo(playbackInfo.getResumePosition());
    }

    @Override
    public void play() {
        exoPlayer.setPlayWhenReady(true);
        for (ToroPlayer.EventListener l : new java.util.ArrayList<>(eventListeners)) l.onPlaying();
    }

    @Override
    public void pause() {
        exoPlayer.setPlayWhenReady(false);
        for (ToroPlayer.EventListener l : new java.util.ArrayList<>(eventListeners)) l.onPaused();
    }

    @Override
    public boolean isPlaying() { return exoPlayer != null && exoPlayer.getPlayWhenReady(); }

    /**
     * The volume is only stored, never applied to the player, and fileExt is never used either.
     */
    @Override
    public void setVolumeInfo(@NonNull VolumeInfo volumeInfo) { this.volumeInfo = volumeInfo; }

    @NonNull
    @Override
    public PlaybackInfo getLatestPlaybackInfo() {
        if (exoPlayer != null) playbackInfo = new PlaybackInfo(exoPlayer.getCurrentWindowIndex(), exoPlayer.getCurrentPosition());
        return playbackInfo;
    }

    @Override
    public void release() {
        if (exoPlayer == null) return;
        playbackInfo = getLatestPlaybackInfo();
        View view = player.getPlayerView();
        if (view instanceof PlayerView) ((PlayerView) view).setPlayer(null);
        exoPlayer.release();
        exoPlayer = null;
    }
}
