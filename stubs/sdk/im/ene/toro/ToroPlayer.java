// Stand-in for Toro (im.ene.toro.ToroPlayer), a library not served here: a list item that can play
// media, driven by its Container.
package im.ene.toro;

import android.view.View;

import androidx.annotation.NonNull;

import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.widget.Container;

public interface ToroPlayer {
    /** Playback events of a player. */
    interface EventListener {
        void onFirstFrameRendered();

        void onBuffering();

        void onPlaying();

        void onPaused();

        void onCompleted();
    }

    @NonNull
    View getPlayerView();

    @NonNull
    PlaybackInfo getCurrentPlaybackInfo();

    void initialize(@NonNull Container container, @NonNull PlaybackInfo playbackInfo);

    void play();

    void pause();

    boolean isPlaying();

    void release();

    boolean wantsToPlay();

    int getPlayerOrder();
}
