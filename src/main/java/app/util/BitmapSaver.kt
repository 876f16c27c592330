/*
 * Writes a bitmap as PNG into a uniquely named temp file under the app's external pictures
 * directory and returns a content Uri for it, or null if any step throws.
 */
@file:JvmName("BitmapSaver")

package app.util

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import files.TempFileNameProvider
import java.io.File
import java.io.FileOutputStream

fun Bitmap.saveBitmapToTempFile(context: Context): Uri? {
    return try {
        val storage = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)

        val fileNameProvider = TempFileNameProvider()
        val file = File.createTempFile(
            fileNameProvider.prefix(),
            fileNameProvider.suffix(),
            storage
        )

        val fileOutputStream = FileOutputStream(file)

        // PNG is lossless, so the quality argument 90 has no effect; the stream is closed before
        // the Uri is built.
        compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream)

        fileOutputStream.close()

        // The authority is the package name plus ".fileProvider" and must match a declared
        // FileProvider whose paths cover the file; otherwise getUriForFile throws and null is
        // returned.
        FileProvider.getUriForFile(
            context,
            context.applicationContext.packageName + ".fileProvider",
            file
        )
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
