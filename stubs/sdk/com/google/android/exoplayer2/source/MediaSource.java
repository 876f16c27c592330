// Stand-in for ExoPlayer 2.x (MediaSource): a source of media a player is prepared with.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public interface MediaSource {
    Uri getUri();
}
