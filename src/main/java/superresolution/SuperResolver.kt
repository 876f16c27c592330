/*
 * Runs single-image super resolution on a bitmap through the vision service. The caller must call
 * init and wait for the connection before calling resolve, and init forwards connect and
 * disconnect events to a VisionConnectionListener. resolve rejects oversized input, picks a scale
 * from the image size, starts processing and passes the returned code to handleResult.
 * handleResult then either waits for the asynchronous callback or reports the synchronous result.
 * Every outcome reaches the caller through the SuperResolutionListener.
 */
package superresolution

import android.content.Context
import android.graphics.Bitmap
import com.huawei.hiai.vision.common.ConnectionCallback
import com.huawei.hiai.vision.common.VisionBase
import com.huawei.hiai.vision.common.VisionCallback
import com.huawei.hiai.vision.common.VisionImage
import com.huawei.hiai.vision.image.sr.ImageSuperResolution
import com.huawei.hiai.vision.visionkit.image.ImageResult
import com.huawei.hiai.vision.visionkit.image.sr.SISRConfiguration
import timber.log.Timber

class SuperResolver(
    private val appContext: Context,
) {

    /**
     * Super resolution service does not support the processing of images larger than
     * 1080P = 1920 * 1080.
     */
    private fun Bitmap.isOversized(): Boolean =
        (this.height > 1920 && this.width > 1080) ||
                (this.width > 1920 && this.height > 1080)


    fun resolve(bitmap: Bitmap, listener: SuperResolutionListener) {
        // Rejects only when both sides exceed the limits in one orientation: 2000 high by 1000
        // wide passes, while 2000 by 1200 is rejected.
        if (bitmap.isOversized()) {
            Timber.d("Resolution is higher than that supported by SuperResolution Service")
            return listener.onFailed(null)
        }

        Timber.d("Applying Super resolution...")
        val imageSuperResolution = ImageSuperResolution(appContext)
        val sisrConfig = SISRConfiguration.Builder()
            .setProcessMode(1)
            .build()
        // Small images are scaled up three times, larger ones keep their size
        if ((bitmap.height <= 1024 && bitmap.width <= 768) ||
            (bitmap.width <= 1024 && bitmap.height <= 768)) {
            // Example: 800 wide by 600 high matches the second test and gets 3.0, while 1000 by
            // 800 matches neither test and stays at 1.0.
            sisrConfig.scale = 3.0f
        }
        else {
            sisrConfig.scale = 1.0f
        }
        sisrConfig.quality = 30
        imageSuperResolution.setSuperResolutionConfiguration(sisrConfig)
        val frame = VisionImage.fromBitmap(bitmap)
        val result = ImageResult()

        // The callback covers the asynchronous path, and the returned code together with the
        // prefilled result covers the synchronous one.
        this.handleResult(
            code = imageSuperResolution.doSuperResolution(frame, result, object :
                VisionCallback<ImageResult> {
                override fun onResult(imageResult: ImageResult?) {
                    Timber.d("Vision callback -> onResult")
                    // A null result is reported as a failure with no code.
                    imageResult?.let {
                        listener.onSuccess(it.bitmap)
                    } ?: listener.onFailed(null)
                }

                override fun onError(errorCode: Int) {
                    Timber.e("Vision callback -> onError: $errorCode")
                    listener.onFailed(errorCode)
                }

                override fun onProcessing(state: Float) {
                    Timber.d("Vision callback -> onProcessing: $state")
                }

            }),
            result = result,
            listener = listener,
        )
    }

    private fun handleResult(
        code: Int,
        result: ImageResult?,
        listener: SuperResolutionListener,
    ) {
        // 700: the result is delivered later through the vision callback
        if (code == 700) {
            Timber.e("Apply Super resolution -> Wait for result...")
            return
        }

        // Any other non-zero code is passed on as the failure code.
        if (code != 0) {
            Timber.e("Apply Super resolution -> Failed to run super-resolution, Result code: $code")
            return listener.onFailed(code)
        }

        if (result == null) {
            Timber.e("Apply Super resolution -> Result is null")
            // Failures found after a zero code report code 0.
            return listener.onFailed(code)
        }

        if (result.bitmap == null) {
            Timber.e("Apply Super resolution -> Result Bitmap is null")
            return listener.onFailed(code)
        }

        listener.onSuccess(result.bitmap)
    }

    fun release() {
        try {
            // Any Exception from destroy is swallowed here.
            VisionBase.destroy()
        } catch (exception: Exception) {
            // Do nothing
        }
    }

    fun init(listener: VisionConnectionListener) {
        VisionBase.init(
            appContext,
            object : ConnectionCallback {
                // Connect is forwarded directly, and disconnect is logged first.
                override fun onServiceConnect() = listener.onServiceConnect()
                override fun onServiceDisconnect() {
                    Timber.e("VisionBase: onServiceDisconnect()")
                    listener.onServiceDisconnect()
                }
            },
        )
    }
}
