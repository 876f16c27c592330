package app.avatar

import java.io.File

/**
 * A picture chosen as an avatar, with where it came from.
 */
data class AvatarFile(
    val file: File,
    val source: Source
) {
    enum class Source {
        GALLERY,
        CAMERA,
        UNKNOWN
    }
}
