package imaging

import android.media.Image
import java.io.File
import java.io.FileOutputStream

/**
 * Writes a captured JPEG image (its single plane holds the encoded bytes) to a file.
 */
class ImageSaver {

    fun save(path: String, image: Image) {
        val buffer = image.planes[0].buffer
        val bytes = ByteArray(buffer.remaining())
        buffer.get(bytes)
        FileOutputStream(File(path)).use { it.write(bytes) }
    }
}
