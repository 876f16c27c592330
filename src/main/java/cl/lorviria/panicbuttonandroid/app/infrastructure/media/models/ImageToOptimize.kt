/*
 * Holds an image's original file location, an optional compressed file and super-resolution
 * bitmap, and flags recording which optimizations were applied.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.media.models

import android.graphics.Bitmap

data class ImageToOptimize(
    val originalFileName: String,
    val originalFilePath: String,
    val compressedFileName: String?,
    val compressedFilePath: String?,
    val superResolutionBitmap: Bitmap?,
    val isOptimizedWithSuperResolution: Boolean,
    val isOptimizedWithCompressor: Boolean
)
