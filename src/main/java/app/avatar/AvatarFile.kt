package app.avatar

import java.io.File

/**
 * A picture chosen as avatar, with where it was taken from.
 */
data class AvatarFile(
    val file: File,
    val source: Source
) {
    enum class Source {
        CAMERA,
        GALLERY,
        UNKNOWN
    }
}
