/*
 * Wraps MediaUploader2.uploadFile in three entry points. uploadVideo turns the callback into a
 * suspend call that resumes with the response string on success and null on failure. Both
 * uploadImage overloads pass the outcome to an optional listener and then delete the local image,
 * whatever the result. One overload takes the file name from a MediaObject and has a default
 * bucket. The other takes the context, name and bucket directly and passes 0 as the max size.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report.media.utils

import android.content.Context
import cl.lorviria.panicbuttonandroid.app.bl.MainApplication
import cl.lorviria.panicbuttonandroid.app.ui.report.media.MediaObject
import app.core.MediaUploader2
import app.core.UploadCallback
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object MediaUploader {

    // Resumes with null when the upload fails
    suspend fun uploadVideo(maxSize: Long, media: File, generatedFileName: String, bucket: String): String? {
        // The callback must fire exactly once: a second resume throws IllegalStateException, and
        // if neither method is called the caller stays suspended.
        return suspendCoroutine { continuation ->
            MediaUploader2.uploadFile(
                media,
                generatedFileName,
                bucket,
                MainApplication.getInstance(),
                maxSize,
                object : UploadCallback {
                    override fun uploadCompleted(response: String) {
                        continuation.resume(response)
                    }

                    override fun uploadFailed(response: String) {
                        // The failure response text is dropped; callers only see null.
                        continuation.resume(null)
                    }
                }
            )
        }
    }

    @JvmStatic
    fun uploadImage(mediaObject: MediaObject, maxSize: Long, image: File, bucket: String = "example-upload-reports-prod", listener: UploadCallback?) {
        MediaUploader2.uploadFile(image, mediaObject.generatedFileName, bucket, MainApplication.getInstance(), maxSize, object : UploadCallback {

            private fun deleteFile(image: File?) {
                image?.delete()
            }

            override fun uploadCompleted(response: String) {
                listener?.uploadCompleted(response)
                // The listener runs first, so it can still read the file during its callback; the
                // delete result is ignored.
                deleteFile(image)
            }

            override fun uploadFailed(response: String) {
                listener?.uploadFailed(response)
                deleteFile(image)
            }
        })
    }

    /**
     * For callers without a MediaObject; the image name is passed as given.
     */
    @JvmStatic
    fun uploadImage(context: Context, image: File, imageName: String, bucket: String, listener: UploadCallback?) {
        MediaUploader2.uploadFile(
            image,
            imageName,
            bucket,
            context,
            0L,
            object : UploadCallback {

                private fun deleteFile(image: File?) {
                    image?.delete()
                }

                override fun uploadCompleted(response: String) {
                    listener?.uploadCompleted(response)
                    // As in the other overload, the listener runs before the image is deleted.
                    deleteFile(image)
                }

                override fun uploadFailed(response: String) {
                    listener?.uploadFailed(response)
                    deleteFile(image)
                }
            }
        )
    }
}
