// Stand-in for ExoPlayer 2.x (upstream.cache.CacheEvictor).
package com.google.android.exoplayer2.upstream.cache;

public interface CacheEvictor {
    /** Deletes the oldest files of the directory until it fits the evictor's budget. */
    void evict(java.io.File directory);
}
