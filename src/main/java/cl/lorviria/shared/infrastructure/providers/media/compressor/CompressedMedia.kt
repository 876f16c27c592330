/*
 * Describes a compressed file; absPath is what the worker hands back as output.
 */
package cl.lorviria.shared.infrastructure.providers.media.compressor

import java.io.File

data class CompressedMedia(
    val name: String,
    val extension: String,
    val directoryPath: String,
    val file: File,
) {
    val absPath: String
        get() = file.absolutePath
}
