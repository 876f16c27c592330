/*
 * Models one picked photo or video in the report gallery, identified only by its path string, so
 * equality and hashing ignore every other field. Duration and orientation are read on demand by
 * opening path as a URI through MediaMetadataRetriever with the application context. The retriever
 * is always released, and any failure is logged to CrashReporter instead of thrown. The upload
 * file name is fixed on first read: it is fileName if set, otherwise a timestamp-and-random name
 * whose extension follows isVideo.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report.media

import android.media.MediaMetadataRetriever
import android.net.Uri

import cl.lorviria.panicbuttonandroid.app.bl.MainApplication
import cl.lorviria.shared.infrastructure.providers.media.MediaNameGenerator

import app.crash.CrashReporter

import java.io.Serializable
import java.util.Date

class MediaObject : Serializable {
    var fileName: String? = null
    var path: String = ""
    var name: String = ""
    var rawSource: String? = null
    var date: Date? = null
    var selected: Boolean = false
    var isVideo: Boolean = false
    var fromReport: Boolean = false
    var lastFromReport: Boolean = false

    //position in the medias gallery
    var galleryPosition: Int = 0

    var compressionFailed = false

    /**
     * Compares only path, matching hashCode, so two instances with the same path count as one in
     * sets and maps even if selected or date differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != MediaObject::class.java) return false
        path.let {
            if (it != (other as MediaObject).path) return false
        }
        return true
    }

    override fun hashCode(): Int {
        return path.hashCode()
    }


    /**
     * The check is strictly greater than 60000 ms, so a clip of exactly one minute returns false,
     * as does one whose duration can't be read and comes back as 0.
     */
    fun isLargerThanOneMinute(): Boolean {
        return getDurationMs() > ONE_MINUTE_IN_MS_LENGTH
    }

    fun isPortrait(): Boolean {
        // Starts as true, so a throw while reading leaves the answer portrait; if both sizes are
        // missing they default to 0, and 0 > 0 gives false.
        var isPortrait = true
        try {
            val retriever = MediaMetadataRetriever()
            try {

            retriever.setDataSource(MainApplication.getInstance(), Uri.parse(path))

            val heightStr =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            val height: Long = heightStr?.toLong() ?: 0

            val widthStr =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            val width: Long = widthStr?.toLong() ?: 0

            isPortrait = height > width
            } finally {
                retriever.release()
            }
        } catch (ex: Throwable) {
            CrashReporter.logThrowable(ex)
        }

        return isPortrait
    }

    /**
     * Computed once on first access, so later changes to fileName or isVideo don't change it.
     */
    val generatedFileName: String by lazy {
        fileName ?: generateFileName()
    }

    @Suppress("DEPRECATION")
    private fun getDurationMs(): Long {
        // Stays 0 when the duration key is missing, isn't a number, or reading throws.
        var durationMillis: Long = 0
        try {
            val retriever = MediaMetadataRetriever()
            try {

            retriever.setDataSource(MainApplication.getInstance(), Uri.parse(path))
            val timeString =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            if (timeString != null) {
                timeString.toLongOrNull()?.let {
                    durationMillis = it
                }
            }
            } finally {
                retriever.release()
            }
        } catch (ex: Throwable) {
            CrashReporter.logThrowable(ex)
        }

        return durationMillis
    }

    //Format duration display
    fun getDurationValue(durationMs: Long): String? {
        var durationInMillis = durationMs
        var file_dur = "0:00"

        if (durationInMillis < 0) {
            durationInMillis = 0
        }
        // Works in whole seconds. For example, 75000 ms gives 75 s, which is hours 0, minutes 1
        // and seconds 15, shown as 1:15. Negative input is clamped to 0 first and gives 0:00.
        durationInMillis /= 1000
        val hours = durationInMillis / 3600
        val minutes = (durationInMillis - hours * 3600) / 60
        val seconds =
            durationInMillis - (hours * 3600) - (minutes * 60)
        if (hours < 1) {
            file_dur =
                if (minutes < 10 && seconds < 10) {
                    "$minutes:0$seconds"
                } else if (minutes >= 10 && seconds < 10) {
                    "$minutes:0$seconds"
                } else {
                    "$minutes:$seconds"
                }
        } else {
            // At one hour or more, minutes and seconds are padded to two digits, so 3725000 ms
            // gives 1:02:05.
            file_dur = "$hours:${if (minutes < 10) "0" else ""}$minutes:${if (seconds < 10) "0" else ""}$seconds"
        }
        return file_dur
    }

    fun getDurationValue(): String? {
        val durationMs: Long = getDurationMs()
        return getDurationValue(durationMs)
    }

    override fun toString(): String {
        return "MediaObject(path='$path')"
    }

    private fun generateFileName(): String {
        val fileExtension = if (isVideo) "mp4" else "jpg"
        return MediaNameGenerator.generateMediaName(
            MediaNameGenerator.Strategy.TimestampAndRandomString(fileExtension)
        )
    }

    companion object {
        private const val ONE_MINUTE_IN_MS_LENGTH = 60 * 1000
    }
}
