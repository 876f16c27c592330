// Stand-in for Toro (im.ene.toro.helper.ToroPlayerHelper), a library not served here: what drives a
// ToroPlayer's playback, and tells its event listeners of buffering, playing, pausing and the end.
package im.ene.toro.helper;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import im.ene.toro.ToroPlayer;
import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.media.VolumeInfo;
import im.ene.toro.widget.Container;

public abstract class ToroPlayerHelper {
    protected final ToroPlayer player;
    protected final List<ToroPlayer.EventListener> eventListeners = new ArrayList<>();

    protected ToroPlayerHelper(@NonNull ToroPlayer player) { this.player = player; }

    public void addPlayerEventListener(@NonNull ToroPlayer.EventListener listener) { eventListeners.add(listener); }

    public abstract void initialize(@NonNull Container container, @NonNull PlaybackInfo playbackInfo);

    public abstract void play();

    public abstract void pause();

    public abstract boolean isPlaying();

    public abstract void setVolumeInfo(@NonNull VolumeInfo volumeInfo);

    @NonNull
    public abstract PlaybackInfo getLatestPlaybackInfo();

    public abstract void release();
}
