// Stand-in for EasyImage (MediaFile), a library not served here: a picked picture's uri and local file.
package pl.aprilapps.easyphotopicker;

import android.net.Uri;
import java.io.File;

public final class MediaFile {
    private final Uri uri;
    private final File file;

    public MediaFile(Uri uri, File file) {
        this.uri = uri;
        this.file = file;
    }

    public Uri getUri() { return uri; }

    public File getFile() { return file; }
}
