/*
 * Runs a list of images through three steps in a fixed order: upscale each one with
 * super-resolution, write every upscaled bitmap back over its original path as a JPEG, then
 * compress each image and record the compressed file's name and path. A failure for one image in
 * any step is logged and that image passes on unchanged, so each step returns a list of the same
 * size and order as its input. The upscaled bitmap is carried on the copied item only until the
 * save step reads it.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.media

import android.graphics.Bitmap
import app.ui.view.BitmapUtils
import cl.lorviria.panicbuttonandroid.app.infrastructure.media.models.ImageToOptimize
import cl.lorviria.panicbuttonandroid.app.infrastructure.media.models.getOriginalFile
import cl.lorviria.panicbuttonandroid.app.infrastructure.media.models.getOriginalFileNameWithoutExtension
import cl.lorviria.shared.infrastructure.providers.media.compressor.ImageCompressor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import result.Result
import timber.log.Timber

class DefaultImageOptimizer(
    private val applySuperResolutionToImage: ApplySuperResolutionToImage,
    private val imageCompressor: ImageCompressor
) {

    /**
     * Saving must run between the two mapping steps, because it reads the bitmaps the first step
     * attaches and writes them before compression starts.
     */
    suspend fun optimize(input: List<ImageToOptimize>):
            List<ImageToOptimize> =
        input
            .mapWithSuperResolution()
            .saveWithSuperResolution()
            .mapWithCompressor()

    private suspend fun List<ImageToOptimize>.mapWithSuperResolution():
            List<ImageToOptimize> =
        mapImagesWithSuperResolution()

    private suspend fun List<ImageToOptimize>.mapImagesWithSuperResolution():
            List<ImageToOptimize> =
        map { originalFile ->
            try {
                // A null bitmap from applySuperResolutionToImage leaves the item as it was, with
                // isOptimizedWithSuperResolution still unset, so the save step skips it.
                applySuperResolutionToImage(originalFile.originalFilePath)?.let { superResolutionBitmap ->
                    originalFile.copy(
                        superResolutionBitmap = superResolutionBitmap,
                        isOptimizedWithSuperResolution = true
                    )
                } ?: originalFile
            } catch (error: Exception) {
                Timber.tag(TAG).e(error)
                originalFile
            }
        }.also {
            Timber.tag(TAG).d("{mapImagesWithSuperResolution} result size: $size")
        }

    private suspend fun List<ImageToOptimize>.saveWithSuperResolution():
            List<ImageToOptimize> =
        saveImagesWithSuperResolution()

    // Overwrites each original file with its super-resolution bitmap.
    private suspend fun List<ImageToOptimize>.saveImagesWithSuperResolution():
            List<ImageToOptimize> =
        also {
            // The File returned by saveBitmapOrNull is discarded, and the list itself is returned
            // through also, whatever each save did.
            filter { it.isOptimizedWithSuperResolution }.forEach { optimizedFile ->
                optimizedFile.superResolutionBitmap?.let { bitmap ->
                    saveBitmapOrNull(bitmap, optimizedFile.originalFilePath)
                }
            }

            Timber.tag(TAG).d("{saveImagesWithSuperResolution} result size: $size")
        }

    /**
     * The JPEG write runs on the IO dispatcher, and any exception it throws is logged and turned
     * into a null result.
     */
    private suspend fun saveBitmapOrNull(bitmap: Bitmap, destPath: String): File? =
        withContext(Dispatchers.IO) {
            try {
                BitmapUtils.saveBitmapAsJpeg(bitmap, destPath)
            } catch (error: Exception) {
                Timber.tag(TAG).e(error)
                null
            }
        }

    private suspend fun List<ImageToOptimize>.mapWithCompressor():
            List<ImageToOptimize> =
        mapImagesWithCompressor()

    private suspend fun List<ImageToOptimize>.mapImagesWithCompressor():
            List<ImageToOptimize> =
        map { originalFile ->
            try {
                // Both a Failure result and an exception thrown by compress keep the item
                // unchanged, with isOptimizedWithCompressor still unset.
                when (val result = imageCompressor.compress(
                    originalFile.getOriginalFileNameWithoutExtension(),
                    originalFile.getOriginalFile()
                )) {
                    is Result.Success -> originalFile.copy(
                        compressedFileName = result.value.name,
                        compressedFilePath = result.value.absPath,
                        isOptimizedWithCompressor = true
                    )
                    is Result.Failure -> {
                        Timber.tag(TAG).e(result.throwable)
                        originalFile
                    }
                }
            } catch (error: Exception) {
                Timber.tag(TAG).e(error)
                originalFile
            }
        }.also {
            Timber.tag(TAG).d("{mapImagesWithCompressor} result size: $size")
        }

    companion object {
        /**
         * Shared tag for every log line this class writes.
         */
        private const val TAG = "ImageOptimizer"
    }
}
