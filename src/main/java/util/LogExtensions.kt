/*
 * Logs at error level only when minSeverity is at most Log.ERROR.
 */
package util

import android.util.Log

inline fun Logger.logError(message: String, throwable: Throwable) {
    if (minSeverity > Log.ERROR) return
    log(message, Log.ERROR, null, throwable)
}
