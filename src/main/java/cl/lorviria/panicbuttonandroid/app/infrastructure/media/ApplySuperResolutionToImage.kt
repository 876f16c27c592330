/*
 * Upscales a photo, given as a path or a Bitmap, with SuperResolutionRunner and the injected
 * SuperResolver; the path form loads the image and passes it to the Bitmap form, and failures
 * return null.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.media

import android.content.Context
import android.graphics.Bitmap
import app.crash.CrashReporter
import app.ui.view.BitmapUtils
import superresolution.SuperResolutionResult
import superresolution.SuperResolutionRunner
import superresolution.SuperResolver
import timber.log.Timber

class ApplySuperResolutionToImage(private val superResolutionService: SuperResolver, private val crashTracker: CrashReporter, private val context: Context){
    suspend operator fun invoke(photo: String): Bitmap? {
        val bitmap = try {
            BitmapUtils.loadBitmap(photo)
        } catch (e: Exception) {
            // If the photo cannot be loaded, the error is reported and the call stops before any
            // upscaling.
            CrashReporter.logException(e)
            return null
        }
        return invoke(bitmap)
    }

    suspend operator fun invoke(photo: Bitmap): Bitmap? {
        return try {
            // Null here means the service was unavailable, which callers cannot tell apart from a
            // failed load or a thrown exception.
            when (val result = SuperResolutionRunner.upscale(superResolutionService, photo, context)) {
                SuperResolutionResult.Unavailable -> {
                    Timber.d("SuperResolutionService not available")
                    null
                }
                is SuperResolutionResult.Completed -> result.resultBitmap
            }
        } catch (e: Exception) {
            // Errors from upscaling are reported to the injected crash tracker instead of being
            // rethrown.
            crashTracker.logException(e)
            null
        }
    }
}
