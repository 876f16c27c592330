// Stand-in for Toro (im.ene.toro.exoplayer.MediaSourceBuilder), a library not served here: how a media
// uri becomes a playable source; DEFAULT picks by the uri's file extension.
package im.ene.toro.exoplayer;

import android.net.Uri;

public interface MediaSourceBuilder {
    /** The content type of a uri: "hls", "dash", "ss" or "other". */
    String contentType(Uri uri);

    MediaSourceBuilder DEFAULT = uri -> {
        String path = uri.getLastPathSegment() == null ? "" : uri.getLastPathSegment().toLowerCase();
        if (path.endsWith(".m3u8")) return "hls";
        if (path.endsWith(".mpd")) return "dash";
        if (path.endsWith(".ism") || path.endsWith(".isml")) return "ss";
        return "other";
    };
}
