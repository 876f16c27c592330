/*
 * Fetches an image over HTTP and decodes it into a Bitmap, returning null for a null or empty URL,
 * for any exception, or for bytes that BitmapFactory cannot decode.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.net.HttpURLConnection
import java.net.URL

object ImageDownloader {

    fun downloadBitmap(urlString: String?): Bitmap? {
        if (urlString.isNullOrEmpty()) return null

        return try {
            val url = URL(urlString)
            // The request blocks the calling thread, so this must run off the main thread; on the
            // main thread the platform throws and null comes back. The finally block disconnects
            // even when decoding fails.
            val conn = url.openConnection() as HttpURLConnection
            try {
                conn.doInput = true
                conn.connect()
                val inputStream = conn.inputStream
                inputStream.use { BitmapFactory.decodeStream(it) }
            } finally {
                conn.disconnect()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
