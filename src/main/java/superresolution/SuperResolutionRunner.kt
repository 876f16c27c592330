/*
 * Wraps the callback-based resolver in a suspend call. It first checks that the feature is
 * available and enabled, then initialises the service, starts resolution once the service
 * connects, and resumes the coroutine with the result. A failed resolution and a disconnect both
 * resume with Completed(null) instead of throwing.
 */
package superresolution

import android.content.Context
import android.graphics.Bitmap
import kotlinx.coroutines.suspendCancellableCoroutine
import app.remoteconfig.RemoteConfigHelper
import app.ui.util.HuaweiUtils
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

object SuperResolutionRunner {

    suspend fun upscale(
        resolver: SuperResolver,
        bitmap: Bitmap,
        context: Context,
    ): SuperResolutionResult = suspendCancellableCoroutine { continuation ->

        if (!checkEnabled(context))
            // Returns Unavailable without touching the resolver when the check fails.
            return@suspendCancellableCoroutine continuation.resume(SuperResolutionResult.Unavailable)

        try {
            resolver.init(object : VisionConnectionListener {
                override fun onServiceConnect() {
                    val listener = object : SuperResolutionListener {
                        override fun onSuccess(bitmap: Bitmap) {
                            continuation.resume(SuperResolutionResult.Completed(bitmap))
                        }

                        override fun onFailed(errorCode: Int?) {
                            continuation.resume(SuperResolutionResult.Completed(null))
                        }
                    }

                    resolver.resolve(bitmap, listener)
                }

                override fun onServiceDisconnect() {
                    // The isActive check keeps a disconnect that arrives after a result from
                    // resuming the coroutine a second time.
                    if (continuation.isActive) continuation.resume(SuperResolutionResult.Completed(null))
                }
            })
        } catch (exception: Exception) {
            // Only exceptions thrown synchronously by init reach the caller as an exception.
            continuation.resumeWithException(exception)
        }
    }

    private fun checkEnabled(context: Context): Boolean =
        HuaweiUtils.isHmsPushAvailable(context) && RemoteConfigHelper.getBoolean("is_hiai_isr_enabled")
}
