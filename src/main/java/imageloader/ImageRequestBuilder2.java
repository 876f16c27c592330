/*
 * Fluent builder that takes a Uri and controller and returns an ImageController.
 */
package imageloader;

import android.net.Uri;

public interface ImageRequestBuilder2 {

  ImageRequestBuilder2 setUri(Uri uri);

  ImageRequestBuilder2 setController(ImageController controller);

  ImageController build();
}
