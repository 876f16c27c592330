package files

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Name parts for a temporary PNG file: a time-stamped prefix ("PNG_20240131_154500_") and the PNG
 * suffix; File.createTempFile adds a unique part between them.
 */
class TempFileNameProvider {
    fun prefix(): String = "PNG_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()) + "_"

    fun suffix(): String = ".png"
}
