/*
 * Decodes an image file at a path into a bitmap and writes a bitmap to a path as a JPEG file.
 * Neither method keeps any state.
 */
package app.ui.view

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Loads and saves bitmaps.
 */
object BitmapUtils {
    @JvmStatic
    fun loadBitmap(path: String): Bitmap = BitmapFactory.decodeFile(path)

    @JvmStatic
    @Throws(IOException::class)
    fun saveBitmapAsJpeg(bitmap: Bitmap, path: String): File {
        val file = File(path)
        val outputStream = BufferedOutputStream(FileOutputStream(file))

        // Quality 100 is the top of the 0 to 100 JPEG scale.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        // Closing the buffered stream flushes its remaining bytes to the file before the File is
        // returned.
        outputStream.close()

        return file
    }
}
