/*
 * Prepares captured media for upload. compressImage runs on the caller's thread. It writes a JPEG
 * of at most 800x800 px at quality 75 into the given directory, named by generatedFileName.
 * compressVideo either hands the video to MediaCodecCompressor in a coroutine on the IO
 * dispatcher, or reports it as finished at once through the listener.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report.media.utils

import android.graphics.Bitmap
import cl.lorviria.panicbuttonandroid.app.bl.MainApplication
import cl.lorviria.panicbuttonandroid.app.ui.report.media.MediaObject
import cl.lorviria.panicbuttonandroid.app.ui.report.media.mediacodec.MediaCodecCompressor
import id.zelory.compressor.Compressor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

object MediaCompressor {
    @JvmStatic
    fun compressImage(picturesDirPath: String, mediaObject: MediaObject): File {
        return Compressor(MainApplication.getInstance())
            .setMaxWidth(800)
            .setMaxHeight(800)
            .setQuality(75)
            .setCompressFormat(Bitmap.CompressFormat.JPEG)
            .setDestinationDirectoryPath(picturesDirPath)
            .compressToFile(File(mediaObject.path), mediaObject.generatedFileName)
    }

    @JvmStatic
    fun compressVideo(videosDir: String, mediaObject: MediaObject, listener: VideoCompressorListener) {
        if (mustCompressVideo(mediaObject)) {
            CoroutineScope(Dispatchers.IO).launch {
                MediaCodecCompressor.compress(videosDir, mediaObject, listener)
            }
        } else {
            // Reached only when fileName is non-null, since mustCompressVideo returns true
            // otherwise. The listener runs on the caller's thread before compressVideo returns.
            listener.onCompressionFinished(mediaObject.fileName!!, mediaObject.path)
        }
    }

    /**
     * A video is compressed when fileName is null, when name lacks the "media_" prefix, or when an
     * earlier compression failed. For example, fileName "a.mp4" with name "media_7" and
     * compressionFailed false skips compression.
     */
    private fun mustCompressVideo(mediaObject: MediaObject): Boolean {
        return mediaObject.fileName == null || !mediaObject.name.startsWith("media_") || mediaObject.compressionFailed
    }

    interface VideoCompressorListener {
        fun onCompressionFailed(fileName: String?)
        fun onCompressionFinished(fileName: String, path: String)
    }
}
