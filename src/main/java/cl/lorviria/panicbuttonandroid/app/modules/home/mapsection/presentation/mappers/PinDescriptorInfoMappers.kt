/*
 * Converts a pin descriptor into an image source, preferring its resource id and falling back to
 * its bitmap.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.mappers

import cl.lorviria.panicbuttonandroid.app.models.remote.assets.PinDescriptorInfo
import app.media.ImageSource

object PinDescriptorInfoMappers {
    /**
     * Returns null when both pinResId and pinBitmap are null.
     */
    fun PinDescriptorInfo.toImageModel(): ImageSource? =
        pinResId
            ?.let { ImageSource.ResourceSource(it) }
            ?: pinBitmap?.let { ImageSource.BitmapSource(it) }
}
