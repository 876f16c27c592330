// Stand-in for Toro (im.ene.toro.widget.Container), a library not served here: a RecyclerView that
// drives the ToroPlayer items among its children. An attached player is initialized with the
// playback info kept for its key (through the CacheManager); when the list settles, the players
// that want to play (in order) go to the PlayerSelector, whose picks play while the others pause;
// a detached player's playback info is kept and the player released.
package im.ene.toro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import im.ene.toro.CacheManager;
import im.ene.toro.ToroPlayer;
import im.ene.toro.media.PlaybackInfo;

public class Container extends RecyclerView {
    private final Set<ToroPlayer> players = new LinkedHashSet<>();
    private final Set<ToroPlayer> initialized = new LinkedHashSet<>();
    private final Map<Object, PlaybackInfo> playbackInfos = new HashMap<>();
    @Nullable private CacheManager cacheManager;
    private PlayerSelector playerSelector = PlayerSelector.DEFAULT;
    private final Runnable dispatch = this::dispatchPlayers;

    public Container(@NonNull Context context) { this(context, null); }

    public Container(@NonNull Context context, @Nullable AttributeSet attrs) { this(context, attrs, 0); }

    public Container(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCacheManager(@Nullable CacheManager cacheManager) { this.cacheManager = cacheManager; }

    @Nullable
    public CacheManager getCacheManager() { return cacheManager; }

    public void setPlayerSelector(@Nullable PlayerSelector playerSelector) {
        PlayerSelector selector = playerSelector != null ? playerSelector : PlayerSelector.DEFAULT;
        if (selector == this.playerSelector) return;
        this.playerSelector = selector;
        removeCallbacks(dispatch);
        post(dispatch);
    }

    @Override
    public void onChildAttachedToWindow(@NonNull View child) {
        super.onChildAttachedToWindow(child);
        ViewHolder holder = getChildViewHolder(child);
        if (holder instanceof ToroPlayer) {
            players.add((ToroPlayer) holder);
            removeCallbacks(dispatch);
            post(dispatch);
        }
    }

    @Override
    public void onChildDetachedFromWindow(@NonNull View child) {
        super.onChildDetachedFromWindow(child);
        ViewHolder holder = getChildViewHolder(child);
        if (holder instanceof ToroPlayer) {
            ToroPlayer player = (ToroPlayer) holder;
            if (players.remove(player) && initialized.remove(player)) {
                savePlaybackInfo(player);
                if (player.isPlaying()) player.pause();
                player.release();
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) dispatchPlayers();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(dispatch);
        for (ToroPlayer player : new ArrayList<>(initialized)) {
            savePlaybackInfo(player);
            if (player.isPlaying()) player.pause();
            player.release();
        }
        initialized.clear();
        super.onDetachedFromWindow();
    }

    private void dispatchPlayers() {
        List<ToroPlayer> candidates = new ArrayList<>();
        for (ToroPlayer player : players) {
            if (!initialized.contains(player)) {
                initialized.add(player);
                player.initialize(this, getPlaybackInfo(player.getPlayerOrder()));
            }
            if (player.wantsToPlay()) candidates.add(player);
        }
        Collections.sort(candidates, (a, b) -> Integer.compare(a.getPlayerOrder(), b.getPlayerOrder()));
        Collection<ToroPlayer> chosen = playerSelector.select(this, candidates);
        for (ToroPlayer player : new ArrayList<>(initialized)) {
            if (!chosen.contains(player) && player.isPlaying()) {
                savePlaybackInfo(player);
                player.pause();
            }
        }
        for (ToroPlayer player : chosen) {
            if (initialized.contains(player) && !player.isPlaying()) player.play();
        }
    }

    @NonNull
    private PlaybackInfo getPlaybackInfo(int order) {
        Object key = cacheManager == null ? null : cacheManager.getKeyForOrder(order);
        PlaybackInfo info = key == null ? null : playbackInfos.get(key);
        return info != null ? info : new PlaybackInfo();
    }

    private void savePlaybackInfo(ToroPlayer player) {
        Object key = cacheManager == null ? null : cacheManager.getKeyForOrder(player.getPlayerOrder());
        if (key != null) playbackInfos.put(key, player.getCurrentPlaybackInfo());
    }
}
