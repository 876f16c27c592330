// Stand-in for ExoPlayer 2.x (DefaultDataSourceFactory): a data source factory for a context and a
// user agent.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    private final Context context;
    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.context = context;
        this.userAgent = userAgent;
    }
}
