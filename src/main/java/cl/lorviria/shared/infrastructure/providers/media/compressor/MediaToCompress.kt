/*
 * Holds the path of a media file to be compressed.
 */
package cl.lorviria.shared.infrastructure.providers.media.compressor

data class MediaToCompress(val filePath: String)
