package cl.lorviria.shared.infrastructure.providers.media.upload

/**
 * Data class to encapsulate file information for upload
 */
data class FileInputData(
    val filePath: String,
    val fileId: Int,
    val fileName: String,
    val bucketName: String
)
