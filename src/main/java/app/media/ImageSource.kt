/*
 * An image given either as a Bitmap or as a drawable resource id. asBitmap and asResource cast
 * safely and return null for the other case, and toBitmap and toResourceId build on them.
 */
package app.media

import android.graphics.Bitmap

sealed class ImageSource {
    fun asBitmap(): BitmapSource? = this as? BitmapSource
    fun asResource(): ResourceSource? = this as? ResourceSource
    /**
     * This when covers every sealed case without an else, so a new subclass will not compile here
     * until it is handled.
     */
    fun getKind(): String = when (this) {
        is BitmapSource -> "bitmap"
        is ResourceSource -> "resource"
    }

    /**
     * Null for ResourceSource; toResourceId is the counterpart.
     */
    fun toBitmap():Bitmap? {
      return asBitmap()?.bitmap
    }
    fun toResourceId():Int?{
        return asResource()?.drawableResId
    }

    data class BitmapSource(val bitmap: Bitmap) : ImageSource()
    data class ResourceSource(val drawableResId: Int) : ImageSource()
}
