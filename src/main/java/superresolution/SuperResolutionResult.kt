/*
 * Completed holds a bitmap, or null on failure; Unavailable means the feature was skipped.
 */
package superresolution

import android.graphics.Bitmap

sealed class SuperResolutionResult {
    data class Completed(val resultBitmap: Bitmap?) : SuperResolutionResult()
    object Unavailable : SuperResolutionResult()
}
