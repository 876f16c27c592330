// Stand-in for ExoPlayer 2.x (SimpleCache): a media cache directory kept within its evictor's budget.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

public final class SimpleCache implements Cache {
    private final File directory;
    private final CacheEvictor evictor;

    public SimpleCache(File directory, CacheEvictor evictor) {
        this.directory = directory;
        this.evictor = evictor;
        directory.mkdirs();
        evictor.evict(directory);
    }

    public File getDirectory() { return directory; }

    @Override
    public long getCacheSpace() {
        long total = 0;
        File[] files = directory.listFiles(File::isFile);
        if (files != null) for (File f : files) total += f.length();
        return total;
    }

    /**
     * Only trims the directory to the evictor's budget here; the real release frees the cache for
     * good.
     */
    @Override
    public void release() { evictor.evict(directory); }
}
