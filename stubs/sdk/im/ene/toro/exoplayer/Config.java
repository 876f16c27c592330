// Stand-in for Toro (im.ene.toro.exoplayer.Config), a library not served here: the media source
// builder and cache the players of a list share.
package im.ene.toro.exoplayer;

import androidx.annotation.Nullable;
import com.google.android.exoplayer2.upstream.cache.Cache;

/**
 * Holds only the media source builder and cache; the ExoPlayerViewHelper here never reads either.
 */
public final class Config {
    private final MediaSourceBuilder mediaSourceBuilder;
    @Nullable private final Cache cache;

    private Config(MediaSourceBuilder mediaSourceBuilder, @Nullable Cache cache) {
        this.mediaSourceBuilder = mediaSourceBuilder;
        this.cache = cache;
    }

    public MediaSourceBuilder getMediaSourceBuilder() { return mediaSourceBuilder; }

    @Nullable
    public Cache getCache() { return cache; }

    public static final class Builder {
        private MediaSourceBuilder mediaSourceBuilder = MediaSourceBuilder.DEFAULT;
        private Cache cache;

        public Builder setMediaSourceBuilder(MediaSourceBuilder builder) { mediaSourceBuilder = builder; return this; }

        public Builder setCache(@Nullable Cache cache) { this.cache = cache; return this; }

        public Config build() { return new Config(mediaSourceBuilder, cache); }
    }
}
