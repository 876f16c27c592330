/*
 * Describes one media file attached to a comment, with its type limited to the three MIME types
 * listed in MediaType.
 */
package app.report.comment

import java.util.Locale

data class ReportCommentMedia(
    val id: String,
    val name: String,
    val source: String,
    val type: MediaType
) {

    enum class MediaType(val rawValue: String) {

        IMAGE_JPEG(rawValue = "image/jpeg"),

        IMAGE_PNG(rawValue = "image/png"),

        VIDEO_MP4(rawValue = "video/mp4");

        companion object {

            /**
             * Trims and lowercases with Locale.ROOT; unknown input gives null.
             */
            fun formRawValue(value: String?): MediaType? =
                when (value?.trim()?.lowercase(Locale.ROOT)) {
                    // Example: " IMAGE/JPEG " is trimmed and lowercased to "image/jpeg" and gives
                    // IMAGE_JPEG, while "image/gif" or null gives null, so callers must handle an
                    // unknown type.
                    IMAGE_JPEG.rawValue -> IMAGE_JPEG
                    IMAGE_PNG.rawValue -> IMAGE_PNG
                    VIDEO_MP4.rawValue -> VIDEO_MP4
                    else -> null
                }
        }
    }
}
