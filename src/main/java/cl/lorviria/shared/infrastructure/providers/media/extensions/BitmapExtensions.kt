package cl.lorviria.shared.infrastructure.providers.media.extensions

import android.graphics.Bitmap

object BitmapExtensions {

    /**
     * The bitmap's config, or ARGB_8888 when it has none (a hardware bitmap may report null).
     */
    val Bitmap.safeConfig: Bitmap.Config
        get() = config ?: Bitmap.Config.ARGB_8888
}
