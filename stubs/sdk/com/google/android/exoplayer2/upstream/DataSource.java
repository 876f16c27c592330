// Stand-in for ExoPlayer 2.x (DataSource): only its Factory type, which sources are built from.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
