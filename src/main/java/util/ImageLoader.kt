package util

import android.widget.ImageView
import cl.lorviria.shared.infrastructure.providers.media.extensions.load as loadModel

object ImageLoader {
    /**
     * Loads the image at url into the view through the app's SafeImageLoader.
     */
    @JvmStatic
    fun load(imageView: ImageView, url: String?) = imageView.loadModel(url = url)
}
