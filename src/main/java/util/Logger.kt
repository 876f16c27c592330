package util

import android.util.Log
import timber.log.Timber

/**
 * Tagged log lines through Timber; lines below minSeverity are dropped.
 */
object Logger {

    var minSeverity: Int = Log.VERBOSE

    @JvmStatic
    fun log(tag: String, message: String) {
        log(message, Log.DEBUG, tag, null)
    }

    @JvmStatic
    fun logError(tag: String, message: String?) {
        log(message, Log.ERROR, tag, null)
    }

    fun log(message: String?, severity: Int, tag: String?, throwable: Throwable?) {
        if (severity < minSeverity) return
        val tree = if (tag != null) Timber.tag(tag) else Timber
        tree.log(severity, throwable, message)
    }
}
