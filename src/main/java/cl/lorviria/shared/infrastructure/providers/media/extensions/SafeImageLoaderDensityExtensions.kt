/*
 * Loads marker images as Drawables sized for the screen density, suspending the caller until the
 * loader returns. loadMarkerAssetAsDrawableByDensity derives the resolution from the context's
 * display metrics and delegates to loadMarkerAssetAsDrawable. That method asks loadAsDrawable for
 * the marker size of that resolution, with caching on and no transformation.
 */
package cl.lorviria.shared.infrastructure.providers.media.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import cl.lorviria.shared.infrastructure.providers.media.SafeImageLoader
import cl.lorviria.shared.infrastructure.providers.media.classes.AppImageResolution
import cl.lorviria.shared.infrastructure.providers.media.extensions.AppImageResolutionExtensions.buildWithDisplayMetrics
import cl.lorviria.shared.infrastructure.providers.media.extensions.AppImageResolutionExtensions.getSizeForMarkers
import timber.log.Timber

object SafeImageLoaderDensityExtensions {

    suspend fun SafeImageLoader.loadMarkerAssetAsDrawableByDensity(context: Context, url: String): Drawable? {
        val resolution = AppImageResolution.buildWithDisplayMetrics(context)
        return loadMarkerAssetAsDrawable(context, url, resolution)
    }

    /**
     * Callers that already know the resolution, or want a fixed one, can call this directly; for
     * example, X2 requests a 104 by 104 image.
     */
    suspend fun SafeImageLoader.loadMarkerAssetAsDrawable(context: Context, url: String, resolution: AppImageResolution): Drawable? {
        Timber.tag("SafeImageLoader").d("loadMarkerAssetAsDrawable invoked with url {$url}")
        return loadAsDrawable(
            context = context,
            model = url,
            size = resolution.getSizeForMarkers(),
            cache = true,
            transformation = SafeImageLoader.ImageTransformation.None
        )
    }
}
