package cl.lorviria.shared.infrastructure.providers.media.coil

import android.content.Context

import mf.d_2

/**
 * Holds a single shared image loader instance.
 */
internal object SafeCoil {
    private var cachedImageLoader: d_2? = null

    internal val Context.safeImageLoader: d_2
        get() = imageLoader(this)

    /**
     * Once a loader is cached, calls return it without taking the lock; only creation is
     * synchronized.
     */
    internal fun imageLoader(context: Context): d_2 = cachedImageLoader ?: newImageLoader(context)

    @Synchronized
    private fun newImageLoader(context: Context): d_2 =
        if (cachedImageLoader != null) {
            cachedImageLoader!!
        } else {
            // Only the context from the first call is used; contexts passed later are ignored.
            d_2
                .a_2(context)
                .c(null)
                .b()
                .also {
                    cachedImageLoader = it
                }
        }
}
