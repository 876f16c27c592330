package cl.lorviria.shared.infrastructure.providers.media.upload

import android.content.Context
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.services.s3.model.CannedAccessControlList
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import result.Result
import timber.log.Timber

class AwsMediaUploader(
    private val dependenciesFactory: AwsMediaUploaderDependenciesFactory = AwsMediaUploaderDependenciesFactory
) {

    /**
     * Please evaluate use [uploadFileAsFlow]; If you need more specific control over the events delivered by the uploader.
     *
     * Upload file to AWS bucket
     *
     * @param file The file to upload
     * @param fileName The destination key in the bucket
     * @param targetBucket The bucket name
     * @param context The application context
     * @return Success result with the object key or Failure with the exception
     *
     */
    @Suppress("AvoidReturn")
    suspend fun uploadFile(
        file: File,
        fileName: String,
        targetBucket: String,
        context: Context
    ): Result<String> = suspendCoroutine { continuation ->
        uploadFile(
            file = file,
            fileName = fileName,
            targetBucket = targetBucket,
            context = context,
            object : UploadAwsMediaListener {
                override fun onFailure(mediaName: String, exception: Exception) {
                    continuation.resume(Result.Failure(exception))
                }

                override fun onSuccess(mediaName: String) {
                    continuation.resume(Result.Success(mediaName))
                }

                override fun onProgressChanged(bytesCurrent: Long, bytesTotal: Long) {}
            }
        )
    }

    /**
     * Upload the file with a common flow inteface which allows you to focus on the essentials events.
     *
     * @param file The file to upload
     * @param fileName The destination key in the bucket
     * @param targetBucket The bucket name
     * @param context The application context
     * @return A flow of [UploadAwsMediaState]
     */
    suspend fun uploadFileAsFlow(
        file: File,
        fileName: String,
        targetBucket: String,
        context: Context
    ): Flow<UploadAwsMediaState> = callbackFlow {
        val elements = uploadFile(
            file = file,
            fileName = fileName,
            targetBucket = targetBucket,
            context = context,
            object : UploadAwsMediaListener {
                override fun onFailure(mediaName: String, exception: Exception) {
                    trySend(UploadAwsMediaState.Failure(mediaName, exception))
                    close()
                }

                override fun onProgressChanged(bytesCurrent: Long, bytesTotal: Long) {
                    trySend(
                        UploadAwsMediaState.ProgressChanged(bytesCurrent, bytesTotal)
                    )
                }

                override fun onSuccess(mediaName: String) {
                    trySendBlocking(UploadAwsMediaState.Success(mediaName))
                    close()
                }
            }
        )
        awaitClose {
            if (elements != null) {
                val (utility, observer) = elements
                if (observer.state != TransferState.COMPLETED) {
                    utility.cancel(observer.id)
                } else {
                    observer.cleanTransferListener()
                }
            }
        }
    }

    /**
     * Upload File to AWS bucket
     *
     * @param context The application context
     * @param data The input data containing file information
     *
     */
    @Suppress("AvoidReturn")
    suspend fun uploadFile(context: Context, data: FileInputData): Result<String> =
        suspendCoroutine { continuation ->
            uploadFile(
                file = File(data.filePath),
                fileName = data.fileName,
                targetBucket = data.bucketName,
                context = context,
                object : UploadAwsMediaListener {
                    override fun onFailure(mediaName: String, exception: Exception) {
                        continuation.resume(Result.Failure(exception))
                    }

                    override fun onSuccess(mediaName: String) {
                        continuation.resume(Result.Success(mediaName))
                    }

                    override fun onProgressChanged(bytesCurrent: Long, bytesTotal: Long) {}
                }
            )
        }

    /**
     * Starts the upload and reports its events to [listener].
     *
     * @return The transfer utility and observer of the upload, or null if it could not be started
     */
    fun uploadFile(
        file: File,
        fileName: String,
        targetBucket: String,
        context: Context,
        listener: UploadAwsMediaListener
    ): Pair<TransferUtility, TransferObserver>? = try {
        val transferUtility = dependenciesFactory.createUploadProvider(context)
        val observer = transferUtility.upload(
            targetBucket,
            fileName,
            file,
            CannedAccessControlList.PublicRead
        )
        val transferListener: TransferListener = object : TransferListener {
            override fun onError(id: Int, uploadError: Exception) {
                Timber.e(uploadError)
                observer.cleanTransferListener()
                listener.onFailure(fileName, uploadError)
            }

            override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
                Timber.d("Transfer bytes %s", "$bytesCurrent of $bytesTotal")
                listener.onProgressChanged(bytesCurrent, bytesTotal)
            }

            override fun onStateChanged(id: Int, state: TransferState) {
                Timber.d(state.toString())
                if (state == TransferState.COMPLETED) {
                    Timber.d(
                        "Upload successful. " +
                            "bucket: $targetBucket | nameOrKey: $fileName | " +
                            "filePath: ${file.absolutePath}"
                    )
                    observer.cleanTransferListener()
                    listener.onSuccess(fileName)
                }
            }
        }
        observer.setTransferListener(transferListener)
        Pair(transferUtility, observer)
    } catch (e: Exception) {
        Timber.e(e)
        listener.onFailure(fileName, e)
        null
    }
}
