/*
 * Compresses an image file into the app's external Pictures directory and reports the outcome as a
 * Result instead of throwing. The public compress overloads chain from a path to a File, then add
 * a generated name, then resolve the extension and directory from Config, and end in the
 * four-argument form. That form moves the blocking Compressor call onto the IO dispatcher.
 * Failures in the config, the directory lookup or the compression come back as Result.Failure
 * holding the exception.
 */
package cl.lorviria.shared.infrastructure.providers.media.compressor

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import cl.lorviria.shared.infrastructure.providers.media.MediaNameGenerator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import id.zelory.compressor.Compressor
import result.Result
import java.io.File

/**
 * Defaults give JPEG output bounded to 800 by 800 at quality 75, named by MediaNameGenerator and
 * written on Dispatchers.IO.
 */
class ImageCompressor(
    private val context: Context,
    private val config: Config = Config.default,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val nameGenerator: MediaNameGenerator = MediaNameGenerator
) {

    data class Config(
        val maxWidth: Int,
        val maxHeight: Int,
        val quality: Int,
        val compressFormat: Bitmap.CompressFormat
    ) {

        /**
         * Maps the format to a file extension, so JPEG gives jpg. Any format other than JPEG or
         * PNG throws, and compress(name, file) turns that into a Failure.
         */
        val extensionByFormat:String
            @Throws(IllegalArgumentException::class)
            get() = when (compressFormat) {
                Bitmap.CompressFormat.JPEG -> "jpg"
                Bitmap.CompressFormat.PNG -> "png"
                else -> throw IllegalArgumentException(
                    "Format not supported {$compressFormat}"
                )
            }

        companion object {
            val default = Config(
                maxWidth = 800,
                maxHeight = 800,
                quality = 75,
                compressFormat = Bitmap.CompressFormat.JPEG
            )

            /**
             * Resolves the app-specific external Pictures directory. It is null when the platform
             * returns no directory, for example while external storage is unavailable.
             */
            fun getDirPicturesPath(context: Context): String? {
                return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    ?.absolutePath
            }
        }
    }

    private suspend fun compressFile(
        imageName: String,
        imageExtension: String,
        imageFile: File,
        destinationDirPath: String
    ): File {
        // Compressor decodes and writes files synchronously, so the work runs on ioDispatcher and
        // does not block the caller's thread.
        return withContext(ioDispatcher) {
            compressFileSync(imageName, imageExtension, imageFile, destinationDirPath)
        }
    }

    private fun compressFileSync(
        imageName: String,
        imageExtension: String,
        imageFile: File,
        destinationDirPath: String
    ): File {
        val config = config
        // With name abc and extension jpg, the output file is abc.jpg inside destinationDirPath.
        val imageNameWithExt = "$imageName.$imageExtension"
        // Scales within maxWidth by maxHeight, re-encodes in compressFormat at the given quality
        // and writes into the destination directory.
        return Compressor(context)
            .setMaxWidth(config.maxWidth)
            .setMaxHeight(config.maxHeight)
            .setQuality(config.quality)
            .setCompressFormat(config.compressFormat)
            .setDestinationDirectoryPath(destinationDirPath)
            .compressToFile(imageFile, imageNameWithExt)
    }

    /**
     * Entry point for a raw path. Any exception in this chain, including one from name generation,
     * is returned as Failure.
     */
    suspend fun compress(path: String): Result<CompressedMedia> = try {
        compress(File(path))
    } catch (exception: Exception) {
        Result.Failure(exception)
    }

    suspend fun compress(file: File): Result<CompressedMedia> {
        // Names the output with the generator's Uuid strategy, so callers of this overload supply
        // no name.
        val name = nameGenerator.generateMediaName(MediaNameGenerator.Strategy.Uuid())
        val result = compress(name, file)
        return when (result) {
            is Result.Success -> {
                // Keep the compressed media, but report the generated name
                val (_, extension, directoryPath, compressedFile) = result.value
                Result.Success(
                    CompressedMedia(
                        name = name,
                        extension = extension,
                        directoryPath = directoryPath,
                        file = compressedFile
                    )
                )
            }
            is Result.Failure -> result
        }
    }

    suspend fun compress(name: String, file: File): Result<CompressedMedia> {
        val extensionByFormat = try {
            config.extensionByFormat
        } catch (exception: IllegalArgumentException) {
            return Result.Failure(exception)
        }
        // The elvis return ends with a Failure before any compression starts when the Pictures
        // directory cannot be resolved.
        val dirPicturesPath = Config.getDirPicturesPath(context)
            ?: return Result.Failure(NullPointerException("Null directory pictures"))
        return compress(name, extensionByFormat, file, dirPicturesPath)
    }

    suspend fun compress(
        imageName: String,
        imageExtension: String,
        imageFile: File,
        destinationDirPath: String
    ): Result<CompressedMedia> = try {
        val compressedFile = compressFile(imageName, imageExtension, imageFile, destinationDirPath)
        Result.Success(
            CompressedMedia(
                name = imageName,
                extension = imageExtension,
                directoryPath = destinationDirPath,
                file = compressedFile
            )
        )
    } catch (exception: Exception) {
        // A failed decode, write or directory problem inside compressFile ends up here as a
        // Failure rather than propagating.
        Result.Failure(exception)
    }
}
