/*
 * Compresses one video by handing it to the MediaController singleton on an IO dispatcher and
 * reporting the outcome through a listener. The compress method suspends until conversion ends,
 * and a null result from the converter is the only failure signal it checks.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report.media.mediacodec

import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.bl.MainApplication
import cl.lorviria.panicbuttonandroid.app.ui.report.media.MediaObject
import cl.lorviria.panicbuttonandroid.app.ui.report.media.utils.MediaCompressor
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import timber.log.Timber

object MediaCodecCompressor {

    /**
     * Must be called from a coroutine; it returns only after one listener callback has run.
     */
    suspend fun compress(
        videosDir: String,
        mediaObject: MediaObject,
        listener: MediaCompressor.VideoCompressorListener
    ) {
        Timber.e("Start video compression")

        val startTime: Long = System.currentTimeMillis()

        withContext(Dispatchers.IO) {
            // The result is awaited straight away, so this runs one conversion in sequence rather
            // than in parallel.
            val resultFileAsync = async {
                MediaController.getInstance().convertVideo(videosDir,
                    mediaObject.path,
                    mediaObject.generatedFileName,
                    mediaObject.isPortrait()) }
            val resultFile = resultFileAsync.await()

            // Listener callbacks are delivered on the main thread
            withContext(Dispatchers.Main) {
                if (resultFile != null) {
                    // Integer division truncates, so 2500 elapsed milliseconds logs as 2 seconds.
                    Timber.e("Compression finished. Duration: ${(System.currentTimeMillis() - startTime) / 1000} seconds")
                    listener.onCompressionFinished(
                        resultFile.name,
                        File(videosDir, MainApplication.getInstance()
                            .getString(R.string.app_name)).path + File.separator + resultFile.name
                    )
                } else {
                    listener.onCompressionFailed("Video compression error")
                }
            }
        }

    }
}
