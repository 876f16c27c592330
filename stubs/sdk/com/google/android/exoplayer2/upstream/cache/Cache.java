// Stand-in for ExoPlayer 2.x (upstream.cache.Cache), whose served versions lack the API the code calls.
package com.google.android.exoplayer2.upstream.cache;

public interface Cache {
    long getCacheSpace();

    void release();
}
