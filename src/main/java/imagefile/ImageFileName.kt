package imagefile

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Name parts for a new photo file: a time-stamped prefix ("JPEG_20240131_154500_") and the JPEG
 * suffix; File.createTempFile adds a unique part between them.
 */
class ImageFileName {
    val prefix: String = "JPEG_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()) + "_"
    val suffix: String = ".jpg"
}
