package app.util

import timber.log.Timber

/**
 * Tagged log lines, written through Timber (so the planted trees decide what is printed).
 */
object Logger2 {
    @JvmStatic
    fun log(tag: String, message: String?) = Timber.tag(tag).d(message)

    @JvmStatic
    fun debug(tag: String, message: String?) = Timber.tag(tag).d(message)

    @JvmStatic
    fun logD(tag: String, message: String?) = Timber.tag(tag).d(message)

    @JvmStatic
    fun logEvent(tag: String, message: String?) = Timber.tag(tag).d(message)

    @JvmStatic
    fun info(tag: String, message: String?) = Timber.tag(tag).i(message)

    @JvmStatic
    fun logInfo(tag: String, message: String?) = Timber.tag(tag).i(message)

    @JvmStatic
    fun warn(tag: String, message: String?) = Timber.tag(tag).w(message)

    @JvmStatic
    fun error(tag: String, message: String?) = Timber.tag(tag).e(message)

    @JvmStatic
    fun logE(tag: String, message: String?) = Timber.tag(tag).e(message)

    @JvmStatic
    fun logError(tag: String, message: String?) = Timber.tag(tag).e(message)
}
