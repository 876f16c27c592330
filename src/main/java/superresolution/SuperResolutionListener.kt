/*
 * Receives the upscaled bitmap, or a failure code that may be null.
 */
package superresolution

import android.graphics.Bitmap

interface SuperResolutionListener {
    fun onSuccess(bitmap: Bitmap)
    fun onFailed(errorCode: Int?)
}
