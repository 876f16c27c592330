/*
 * Picks an image resolution bucket for the screen and maps that bucket to a marker image size.
 * buildWithDisplayMetrics reads the density from the context's display metrics and passes it to
 * fromDensity. fromDensity sends the three lowest named density classes straight to X1 and buckets
 * any other scale factor. getSizeForMarkers then turns the chosen bucket into a square
 * SafeImageLoader.ImageSize.
 */
package cl.lorviria.shared.infrastructure.providers.media.extensions

import android.content.Context
import android.util.DisplayMetrics
import cl.lorviria.shared.infrastructure.providers.media.SafeImageLoader
import cl.lorviria.shared.infrastructure.providers.media.classes.AppImageResolution
import timber.log.Timber

object AppImageResolutionExtensions {

    fun AppImageResolution.Companion.buildWithDisplayMetrics(context: Context): AppImageResolution {
        val displayMetrics = context.resources.displayMetrics
        return fromDensity(densityDpi = displayMetrics.densityDpi, density = displayMetrics.density)
    }

    /**
     * Low, medium and high density classes resolve to X1 without looking at the scale factor; any
     * other densityDpi, such as 320 with density 2.0, goes through
     * nearestImageResolutionByDensity.
     */
    private fun AppImageResolution.Companion.fromDensity(densityDpi: Int, density: Float): AppImageResolution {
        return when (densityDpi) {
            DisplayMetrics.DENSITY_LOW -> AppImageResolution.X1 // LDPI
            DisplayMetrics.DENSITY_MEDIUM -> AppImageResolution.X1 // MDPI
            DisplayMetrics.DENSITY_HIGH -> AppImageResolution.X1 // HDPI

            // Other densities fall back to the scale density
            else -> density.nearestImageResolutionByDensity()
        }
    }

    /**
     * The ranges are inclusive at both ends, so 2.0 gives X2 and 2.625 gives X3; anything above
     * 3.0 also gives X3, which makes X3 the ceiling.
     */
    private fun Float.nearestImageResolutionByDensity(): AppImageResolution {
        Timber.tag("AppImageResolution").d("nearestImageResolutionByDensity invoked with density {$this}")
        return when {
            this in 0.0f..0.74f -> AppImageResolution.X1
            this in 0.75f..0.99f -> AppImageResolution.X1
            this in 1.00f..1.50f -> AppImageResolution.X1 // normal scale
            this in 1.51f..2.0f -> AppImageResolution.X2
            this in 2.01f..3.0f -> AppImageResolution.X3
            else -> AppImageResolution.X3
        }
    }

    /**
     * X2 is a third larger than X1 on each side, and X3 is twice X1.
     */
    fun AppImageResolution.getSizeForMarkers() = when (this) {
        AppImageResolution.X1 -> SafeImageLoader.ImageSize(78, 78)
        AppImageResolution.X2 -> SafeImageLoader.ImageSize(104, 104)
        AppImageResolution.X3 -> SafeImageLoader.ImageSize(156, 156)
    }
}
