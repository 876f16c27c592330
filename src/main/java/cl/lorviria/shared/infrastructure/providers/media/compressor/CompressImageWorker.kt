/*
 * Runs image compression in WorkManager: doWork reads the file path from its input data, passes it
 * to an ImageCompressor, and turns the result into success or failure output data built by the
 * helpers in CompressImageExtensions.
 */
package cl.lorviria.shared.infrastructure.providers.media.compressor

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import app.crash.CrashReporter

import timber.log.Timber

class CompressImageWorker(
    val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    /**
     * Built lazily, so it is created only once doWork gets valid input.
     */
    private val compressor: ImageCompressor by lazy {
        ImageCompressorFactory.create(context)
    }
    private val crashTracker by lazy { CrashReporter }

    override suspend fun doWork(): ListenableWorker.Result {
        val inputData = inputData
        val mediaToCompress = inputData.toMediaToCompress()

        // Invalid input is reported to the crash reporter with the raw data and ends as failure,
        // which WorkManager does not retry.
        if (mediaToCompress == null) {
            val exception =
                IllegalArgumentException("Compress work failed. Invalid input data")
            crashTracker.recordWithLogs(exception, "Input data: $inputData")
            return ListenableWorker.Result.failure(workErrorDataWith(exception))
        }

        Timber.d("Starting work to compress ${mediaToCompress.filePath}...")
        val compressionResult = compressor.compress(mediaToCompress.filePath)

        return when (compressionResult) {
            is result.Result.Success -> {
                Timber.d("${mediaToCompress.filePath} successfully compressed | ${compressionResult.value}")
                // Output carries the absolute path of the compressed file under
                // FILE_PATH_OUTPUT_KEY.
                ListenableWorker.Result.success(compressionResult.toWorkOutputData())
            }

            is result.Result.Failure -> {
                Timber.e("Error occurred compressing {${mediaToCompress.filePath}} | ${compressionResult.throwable}")
                ListenableWorker.Result.failure(
                    workErrorDataWith(compressionResult.throwable)
                )
            }
        }
    }
}
