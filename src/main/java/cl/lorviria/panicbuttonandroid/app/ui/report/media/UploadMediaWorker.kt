/*
 * Background WorkManager job that uploads one local file for a report and hands back the uploaded
 * name. Callers enqueue it with input Data keyed by the companion constants. doWork runs on the IO
 * dispatcher, checks the inputs, calls MediaUploader.uploadVideo, and turns its answer into
 * success with output data or into failure.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report.media

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters

import cl.lorviria.panicbuttonandroid.app.ui.report.media.utils.MediaUploader

import app.util.Logger2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

import java.io.File

class UploadMediaWorker(
    val context: Context, workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    companion object {
        /**
         * These keys are shared with whoever builds the input Data and reads the output, so
         * renaming one breaks that link.
         */
        const val TAG = "upload_media_work"
        const val FILE_NAME_KEY = "file_name"
        const val BUCKET_KEY = "bucket"
        const val DESTINATION_FILE_KEY = "destination_file"
        const val UPLOADED_FILE_NAME_KEY = "uploaded_file_name"
        const val REPORT_ID_KEY = "report_id"
    }

    private fun buildOutputData(uploadedFileName: String): Data {
        val outputData = Data.Builder()
        outputData.put(UPLOADED_FILE_NAME_KEY, uploadedFileName)
        return(outputData.build())
    }

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            Logger2.log("UploadMediaWorker", "startWork()")
            val destinationFile = inputData.getString(DESTINATION_FILE_KEY) ?: ""
            val fileName = inputData.getString(FILE_NAME_KEY) ?: ""
            val bucket = inputData.getString(BUCKET_KEY) ?: ""
            val reportId = inputData.getLong(REPORT_ID_KEY, -1)

            // Missing strings come back as empty and a missing report id as -1, so any absent
            // input ends in failure rather than retry.
            if (destinationFile.isEmpty() || fileName.isEmpty() || bucket.isEmpty() || reportId == -1L) {
                return@withContext Result.failure()
            }

            val result = async {
                MediaUploader.uploadVideo(
                    reportId,
                    File(destinationFile),
                    fileName,
                    bucket
                )
            }.await()

            // A null or empty name from the uploader counts as failure; otherwise the name is
            // returned under UPLOADED_FILE_NAME_KEY.
            if (result.isNullOrEmpty()) {
                return@withContext Result.failure()
            }
            return@withContext Result.success(buildOutputData(result))
        }
    }

}
