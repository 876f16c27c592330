/*
 * Extensions on SafeImageLoader that load a URL or a drawable resource as a Bitmap, sized as a
 * square from the display's AppImageResolution. ImageSizeMapper turns X1, X2 and X3 into 78, 98
 * and 147 pixels. loadBitmap resolves the resolution from display metrics and delegates to the
 * private loader, which always caches. loadDrawableAsBitmapByDensity uses the same sizing but
 * skips the cache and applies no transformation.
 */
package app.media.images

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import cl.lorviria.shared.infrastructure.providers.media.SafeImageLoader
import cl.lorviria.shared.infrastructure.providers.media.classes.AppImageResolution
import cl.lorviria.shared.infrastructure.providers.media.extensions.AppImageResolutionExtensions
import kotlin.math.roundToInt

private object ImageSizeMapper {
    /**
     * roundToInt rounds 97.5 up to 98, the X2 size.
     */
    private val sizeSmallPx = 97.5.roundToInt()
    /**
     * 98 × 1.5 = 147.0, giving 147 pixels for X3.
     */
    private val sizeLargePx = (sizeSmallPx * 1.5).roundToInt()
    
    fun toImageSize(resolution: AppImageResolution): SafeImageLoader.ImageSize {
        val sizePx = when (resolution) {
            AppImageResolution.X1 -> 78
            AppImageResolution.X2 -> sizeSmallPx
            AppImageResolution.X3 -> sizeLargePx
        }

        // Width and height are the same value, so every requested image is square.
        return SafeImageLoader.ImageSize(sizePx, sizePx)
    }
}

object EvvoVelImageLoaderExtensions {

    /**
     * Built once and shared, so callers can pass the same instance as the transformation argument
     * to loadBitmap.
     */
    val circleWithBorder = SafeImageLoader.ImageTransformation.CircleWithBorder(8f, Color.WHITE)

    /**
     * Load the image as a Bitmap with a specific size
     */
    private suspend fun SafeImageLoader.loadAsBitmapWithSize(
        context: Context,
        imageUrl: String,
        resolution: AppImageResolution,
        transformation: SafeImageLoader.ImageTransformation,
    ): Bitmap? {
        return loadAsBitmap(
            context = context,
            url = imageUrl,
            size = ImageSizeMapper.toImageSize(resolution),
            cache = true,
            transformation = transformation,
        )
    }

    /**
     * Load the image as a Bitmap with a specific size based on display metrics
     */
    suspend fun SafeImageLoader.loadBitmap(
        context: Context,
        imageUrl: String,
        transformation: SafeImageLoader.ImageTransformation,
    ): Bitmap? {
        return loadAsBitmapWithSize(
            context = context,
            imageUrl = imageUrl,
            resolution = with(AppImageResolutionExtensions) { AppImageResolution.buildWithDisplayMetrics(context) },
            transformation = transformation,
        )
    }

    /**
     * Load a drawable as a Bitmap according to the current app density
     */
    suspend fun SafeImageLoader.loadDrawableAsBitmapByDensity(
        context: Context,
        drawableRes: Int,
    ): Bitmap? {
        val imageSize = ImageSizeMapper.toImageSize(
            with(AppImageResolutionExtensions) { AppImageResolution.buildWithDisplayMetrics(context) }
        )
        // A null drawable or a drawable that bitmapOrNull cannot turn into a Bitmap both yield
        // null.
        return loadAsDrawable(
            context = context,
            model = drawableRes,
            size = imageSize,
            cache = false,
            transformation = SafeImageLoader.ImageTransformation.None,
        )?.let { it.bitmapOrNull() }
    }
}
