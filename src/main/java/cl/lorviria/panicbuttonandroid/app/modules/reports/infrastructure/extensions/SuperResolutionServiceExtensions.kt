/*
 * Runs super-resolution over the files behind a list of MediaObjects and reports each outcome to a
 * MediaFileCallback. applyToMediaObjects takes only each object's path. The list version of
 * applyTo initializes the service and starts per-file work only inside onServiceConnect. Each path
 * is loaded as a bitmap and passed to resolve, and the listener result is wrapped as Success or
 * Failure, then forwarded to onSuccess or onFailure. A shared counter fires onCompleted once the
 * number of results equals the number of paths, and a service disconnect is forwarded as is.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.extensions

import android.graphics.Bitmap
import app.ui.view.BitmapUtils
import cl.lorviria.panicbuttonandroid.app.ui.report.media.MediaObject
import cl.lorviria.sfcamera.infrastructure.huawei.exceptions.HmsSuperResolutionException
import result.Result
import java.util.concurrent.atomic.AtomicInteger
import superresolution.MediaFileCallback
import superresolution.SuperResolutionListener
import superresolution.SuperResolver
import superresolution.VisionConnectionListener

object SuperResolutionServiceExtensions {

    @JvmStatic
    fun applyToMediaObjects(
        superResolutionService: SuperResolver,
        mediaObjects: List<MediaObject>,
        callback: MediaFileCallback
    ) {
        superResolutionService.applyTo(mediaObjects.map { it.path }, callback)
    }

    private fun SuperResolver.applyTo(bitmapPathList: List<String>, callback: MediaFileCallback) = let { self ->
        val bitmapPathListSize = bitmapPathList.size
        self.init(object : VisionConnectionListener {
            override fun onServiceConnect() {
                callback.onServiceConnected()

                // An empty list never calls resolve, so onCompleted follows onServiceConnected
                // directly.
                if (bitmapPathList.isEmpty()) {
                    callback.onCompleted()
                    return
                }

                // The atomic counter keeps the tally exact even if listener callbacks are
                // delivered on several threads.
                val resultCount = AtomicInteger(0)
                bitmapPathList.forEachIndexed { index, bitmapPath ->
                    self.applyTo(bitmapPath) { result ->
                        when (result) {
                            is Result.Success -> callback.onSuccess(result.value)
                            is Result.Failure -> callback.onFailure(result.throwable)
                        }

                        // Completion is tied to the count of results received, so onCompleted
                        // follows every result whatever order they arrive in.
                        if (resultCount.incrementAndGet() == bitmapPathListSize) {
                            callback.onCompleted()
                        }
                    }
                }
            }

            override fun onServiceDisconnect() = callback.onServiceDisconnected()
        })
    }

    /**
     * Any exception from loading is turned into null, and the caller reports it as a Failure.
     */
    private fun getBitmapOrNull(bitmapPath: String): Bitmap? =
        runCatching { BitmapUtils.loadBitmap(bitmapPath) }.getOrNull()

    /**
     * A path whose bitmap can't be loaded produces a Failure immediately, and that result still
     * counts toward completion. For example, with three paths and one unreadable file, two resolve
     * results plus this one failure bring the counter to 3.
     */
    private fun SuperResolver.applyTo(bitmapPath: String, onResult: (Result<String>) -> Unit) =
        getBitmapOrNull(bitmapPath)?.let { bitmap ->
            resolve(
                bitmap,
                object : SuperResolutionListener {
                    override fun onSuccess(resultBitmap: Bitmap) {
                        // resultBitmap is not used; on success the original path is reported
                        onResult(Result.Success(bitmapPath))
                    }

                    // rawErrorCode may be null, and it is kept both in the message text and in the
                    // exception's own field.
                    override fun onFailed(rawErrorCode: Int?) = onResult(
                        Result.Failure(
                            throwable = HmsSuperResolutionException(
                                message = "Error trying to apply SuperResolution to file by path | rawErrorCode {$rawErrorCode}",
                                rawErrorCode = rawErrorCode
                            )
                        )
                    )
                }
            )
        } ?: onResult(
            Result.Failure(
                throwable = HmsSuperResolutionException(
                    message = "Could not get bitmap from path {$bitmapPath}"
                )
            )
        )

}
