/*
 * Builds an ImageCompressor using the default config, dispatcher and name generator.
 */
package cl.lorviria.shared.infrastructure.providers.media.compressor

import android.content.Context

object ImageCompressorFactory {
    fun create(context: Context): ImageCompressor {
        return ImageCompressor(context)
    }
}
