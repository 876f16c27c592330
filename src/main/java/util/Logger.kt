/*
 * Three static entry points over Timber, each setting the tag for its one line: log and debug both
 * write at debug level, logError at error level.
 */
package util

import timber.log.Timber

/**
 * Tagged log lines, written through Timber.
 */
object Logger {
    @JvmStatic
    fun log(tag: String, message: String?) = Timber.tag(tag).d(message)

    @JvmStatic
    fun debug(tag: String, message: String?) = Timber.tag(tag).d(message)

    @JvmStatic
    fun logError(tag: String, message: String?) = Timber.tag(tag).e(message)
}
