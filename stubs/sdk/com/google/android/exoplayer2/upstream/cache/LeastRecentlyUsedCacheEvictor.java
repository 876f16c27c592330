// Stand-in for ExoPlayer 2.x (LeastRecentlyUsedCacheEvictor): keeps the cache under maxBytes by deleting
// the least recently modified files first.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public final class LeastRecentlyUsedCacheEvictor implements CacheEvictor {
    private final long maxBytes;

    public LeastRecentlyUsedCacheEvictor(long maxBytes) { this.maxBytes = maxBytes; }

    @Override
    public void evict(File directory) {
        File[] files = directory.listFiles(File::isFile);
        if (files == null) return;
        long total = 0;
        for (File f : files) total += f.length();
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (File f : files) {
            if (total <= maxBytes) break;
            long size = f.length();
            if (f.delete()) total -= size;
        }
    }
}
