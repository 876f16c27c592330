package app.media

import android.graphics.Bitmap

sealed class ImageSource {
    /**
     * as? returns null for the other subtype rather than throwing.
     */
    fun asBitmap(): FromBitmap? = this as? FromBitmap
    fun asResource(): FromResource? = this as? FromResource
    fun getKind(): String = when (this) {
        is FromBitmap -> "bitmap"
        is FromResource -> "resource"
    }

    /**
     * Null for FromResource; toResourceId is the counterpart.
     */
    fun toBitmap():Bitmap? {
      return asBitmap()?.bitmap
    }
    fun toResourceId():Int?{
        return asResource()?.drawableResId
    }

    data class FromBitmap(val bitmap: Bitmap) : ImageSource()
    data class FromResource(val drawableResId: Int) : ImageSource()
}
