package app.evvovel.datasource

import android.content.Context
import app.media.ImageSource
import app.media.images.EvvoVelImageLoaderExtensions
import app.media.images.UserMarkerIconGenerator
import app.evvovel.R
import app.evvovel.model.EvvoVelLocation
import app.evvovel.model.EvvoVelUserKind
import cl.lorviria.shared.infrastructure.providers.media.SafeImageLoader
import result.Result
import result.resultOf

/**
 * Component to retrieve items from the local data sources.
 * @property context [Context] required.
 */
class EvvoVelLocalDataSource(
    private val context: Context,
    private val imageLoader: SafeImageLoader,
    private val inMemoryLocationCache: EvvoVelConfigHolder,
    private val myUserMarkerViewBitmapFactory: UserMarkerIconGenerator,
) {
    /**
     * Get image data.
     *
     * @param imageId Identifier of the image to load.
     * @param userKind [EvvoVelUserKind] to get the image data.
     * @return Result wrapper to return an [ImageSource].
     */
    suspend fun getImageModelAsResult(
        imageId: String,
        userKind: EvvoVelUserKind,
    ): Result<ImageSource> = (
        runCatching {
            // The `when` yields the bitmap, so it must cover every EvvoVelUserKind; a new kind
            // won't compile until it gets a branch here.
            val bitmap = when (userKind) {
                EvvoVelUserKind.MY_USER -> with(EvvoVelImageLoaderExtensions) {
                    // MY_USER loads the image untransformed and builds the marker icon from it; a
                    // null load throws, and runCatching captures it so callers get a failed
                    // Result, not an exception.
                    imageLoader.loadBitmap(context, imageId, SafeImageLoader.ImageTransformation.None)
                        ?.let(myUserMarkerViewBitmapFactory::createMarkerIcon)
                        ?: throw NullPointerException("Cannot convert drawable to bitmap {${imageId}}")
                }

                EvvoVelUserKind.DEFAULT -> with(EvvoVelImageLoaderExtensions) {
                    // DEFAULT applies the circleWithBorder transformation instead of building a
                    // marker icon.
                    imageLoader.loadBitmap(
                        context,
                        imageId,
                        circleWithBorder,
                    )
                        ?: throw NullPointerException("Cannot convert drawable to bitmap {${imageId}}")
                }
            }
            ImageSource.BitmapSource(bitmap)
        }
    ).resultOf()

    /**
     * Gets a default bitmap image.
     */
    suspend fun getFallbackImageModelAsResult(): Result<ImageSource> = (
        runCatching {
            // Loads the bundled fallback drawable at the screen's density; a null bitmap throws
            // and ends as a failed Result.
            val bitmap = with(EvvoVelImageLoaderExtensions) {
                imageLoader
                    .loadDrawableAsBitmapByDensity(
                        context,
                        R.drawable.ic_fallback_image,
                    )
            }
                ?: throw NullPointerException("Cannot load fallback drawable")
            ImageSource.BitmapSource(bitmap)
        }
    ).resultOf()

    /**
     * Gets the cached location.
     */
    fun getCachedLocation(): EvvoVelLocation? =
        inMemoryLocationCache.config

    /**
     * Caches the location in memory.
     */
    fun saveCachedLocation(evvoVelLocation: EvvoVelLocation?) {
        // getCachedLocation reads back from this same holder.
        inMemoryLocationCache.config = evvoVelLocation
    }
}
