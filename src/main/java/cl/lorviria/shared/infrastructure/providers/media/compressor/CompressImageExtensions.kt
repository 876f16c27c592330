/*
 * Holds the WorkManager Data keys and conversions that pass a file path into the compression
 * worker and carry its compressed path or error message back out.
 */
package cl.lorviria.shared.infrastructure.providers.media.compressor

import androidx.work.Data
import androidx.work.workDataOf

import result.Result

const val FILE_PATH_INPUT_KEY = "compress_image_worker.input.file_path"

const val FILE_PATH_OUTPUT_KEY = "compress_image_worker.output.file_path"
const val ERROR_MESSAGE_OUTPUT_KEY = "compress_image_worker.output.error_message"

/**
 * Returns null when the path is missing or empty, which the worker treats as invalid input.
 */
fun Data.toMediaToCompress(): MediaToCompress? {
    val filePath = getString(FILE_PATH_INPUT_KEY)

    return filePath
        ?.takeIf { it.isNotEmpty() }
        ?.let(::MediaToCompress)
}

fun MediaToCompress.toInputData(): Data {
    return workDataOf(FILE_PATH_INPUT_KEY to filePath)
}

fun Data.getCompressedMediaPath(): String? {
    return getString(FILE_PATH_OUTPUT_KEY)
}

fun Result.Success<CompressedMedia>.toWorkOutputData(): Data {
    return workDataOf(FILE_PATH_OUTPUT_KEY to value.absPath)
}

fun workErrorDataWith(exception: Throwable): Data {
    return workErrorDataWith(exception.message)
}

/**
 * A null message, such as from an exception without one, is stored as null.
 */
fun workErrorDataWith(errorMessage: String?): Data {
    return workDataOf(ERROR_MESSAGE_OUTPUT_KEY to errorMessage)
}

fun extractWorkErrorFrom(data: Data): String? {
    return data.getString(ERROR_MESSAGE_OUTPUT_KEY)
}
