/*
 * Turns marker image URLs into bitmap image sources. The public method first tries the
 * resolution-specific URL from an ImageUrlModelDto. If that DTO is absent or yields null, it loads
 * the fallback URL by screen density instead. Both paths load a Drawable through SafeImageLoader
 * and keep it only if it is a BitmapDrawable, so blank URLs, load failures and non-bitmap
 * drawables all give null.
 */
package cl.lorviria.panicbuttonandroid.app.data.datasources.staticmarkers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import app.media.ImageSource

import cl.lorviria.shared.data.models.common.ImageUrlModelDto
import cl.lorviria.shared.infrastructure.providers.media.SafeImageLoader
import cl.lorviria.shared.infrastructure.providers.media.extensions.SafeImageLoaderDensityExtensions

import timber.log.Timber

class StaticMarkerLocalDataSource(
    private val context: Context,
    private val imageLoader: SafeImageLoader
) {

    /**
     * Other Drawable kinds, such as vector drawables, give null rather than being rasterized.
     */
    private fun Drawable.toBitmap(): Bitmap? =
        (this as? BitmapDrawable)?.bitmap

    // Tries the resolution-specific image first, then falls back to the density-based asset.
    suspend fun getImageModelOrNull(
        imageUrlModelDto: ImageUrlModelDto?,
        fallbackUrl: String
    ): ImageSource? =
        imageUrlModelDto.takeIf { it != null }?.getImageModelOrNull() ?: getImageModelOrNull(fallbackUrl)

    internal suspend fun ImageUrlModelDto.getImageModelOrNull(): ImageSource? {
        val (resolution, url) = with(StaticMarkerDataExtensions) {
            this@getImageModelOrNull.urlByResolution(context)
        }
        // A blank URL for the chosen resolution skips loading, and the public caller then tries
        // the fallback URL.
        if (url.isBlank()) {
            return null
        }
        return runCatching {
            val drawable: Drawable? = with(SafeImageLoaderDensityExtensions) {
                imageLoader.loadMarkerAssetAsDrawable(context, url, resolution)
            }
            drawable?.toBitmap()?.let(ImageSource::BitmapSource)
        }.onFailure {
            // Failures are logged as warnings before becoming null; the density-based path below
            // does not log.
            Timber.tag(TAG).w(it)
        }.getOrNull()
    }

    internal suspend fun getImageModelOrNull(url: String): ImageSource? {
        if (url.isBlank()) {
            return null
        }
        return runCatching {
            val drawable: Drawable? = with(SafeImageLoaderDensityExtensions) {
                imageLoader.loadMarkerAssetAsDrawableByDensity(context, url)
            }
            drawable?.toBitmap()?.let(ImageSource::BitmapSource)
        }.getOrNull()
    }

    companion object {
        private const val TAG = "StaticMarkerLocalDS"
    }
}
