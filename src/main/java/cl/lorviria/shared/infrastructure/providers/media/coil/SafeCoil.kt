/*
 * Lazily builds one Coil ImageLoader with no disk cache and hands that instance to every caller,
 * using double-checked locking on a volatile field.
 */
package cl.lorviria.shared.infrastructure.providers.media.coil

import android.content.Context

import coil.ImageLoader

/**
 * Holds a single shared image loader instance.
 */
internal object SafeCoil {
    @Volatile
    private var cachedImageLoader: ImageLoader? = null

    internal val Context.safeImageLoader: ImageLoader
        get() = imageLoader(this)

    internal fun imageLoader(context: Context): ImageLoader = cachedImageLoader ?: newImageLoader(context)

    /**
     * Re-reads the field under the lock, so threads that raced past the unlocked check reuse the
     * first loader, built from the first caller's context.
     */
    @Synchronized
    private fun newImageLoader(context: Context): ImageLoader =
        if (cachedImageLoader != null) {
            cachedImageLoader!!
        } else {
            ImageLoader
                .Builder(context)
                .diskCache(null)
                .build()
                .also {
                    cachedImageLoader = it
                }
        }
}
