// Stand-in for ExoPlayer 2.x (ProgressiveMediaSource): a progressive file at a uri, read through a
// data source factory.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

public final class ProgressiveMediaSource implements MediaSource {
    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;

    private ProgressiveMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    /**
     * The library's MediaSource has no getUri; only this stub exposes the uri.
     */
    @Override
    public Uri getUri() { return uri; }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) { this.dataSourceFactory = dataSourceFactory; }

        public ProgressiveMediaSource createMediaSource(Uri uri) { return new ProgressiveMediaSource(uri, dataSourceFactory); }
    }
}
