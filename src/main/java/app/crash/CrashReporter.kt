/*
 * Wraps Firebase Crashlytics behind static entry points that Java can call, logging to Logcat and
 * recording non-fatal exceptions. Every recording path passes through shouldReport, which keeps
 * CancellationException out of Crashlytics. The alias methods funnel into two routines.
 * logThrowable also writes the message to Logcat. recordWithLogs attaches breadcrumb lines before
 * recording.
 */
package app.crash

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.CancellationException

object CrashReporter {
    private const val TAG = "Crashlytics"

    @JvmStatic
    fun enableCollection() {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    }

    @JvmStatic
    fun setUserId(id: String) {
        FirebaseCrashlytics.getInstance().setUserId(id)
    }

    @JvmStatic
    fun recordWithLogs(
        exception: Throwable,
        vararg logs: String
    ) {
        if (!shouldReport(exception)) return
        val instance = FirebaseCrashlytics.getInstance()
        // A failure while adding a breadcrumb is logged locally and swallowed, so the exception
        // itself is still recorded below.
        try {
            logs.forEach {
                instance.log(it)
            }
        } catch (e: Exception) {
            Log.wtf(TAG, e)
        }
        instance.recordException(exception)
    }

    @JvmStatic
    fun logException(exception: Exception) {
        // message.toString() turns a null message into the text "null" instead of throwing. The
        // Logcat line is written even when shouldReport then filters the exception out.
        Log.e(
            TAG,
            exception.message.toString()
        )

        if (!shouldReport(exception)) return

        FirebaseCrashlytics.getInstance().recordException(exception)
    }

    @JvmStatic
    fun logThrowable(throwable: Throwable) {
        Log.e(
            TAG,
            throwable.message.toString()
        )

        if (!shouldReport(throwable)) return

        FirebaseCrashlytics.getInstance().recordException(throwable)
    }

    /**
     * Returns the object itself, so Java callers can reach it as CrashReporter.getInstance().
     */
    @JvmStatic
    val instance: CrashReporter
        get() = this

    @JvmStatic
    fun log(throwable: Throwable) = logThrowable(throwable)

    @JvmStatic
    fun report(throwable: Throwable) = logThrowable(throwable)

    @JvmStatic
    fun logHandledThrowable(throwable: Throwable) = logThrowable(throwable)

    @JvmStatic
    fun logNonFatal(throwable: Throwable) = logThrowable(throwable)

    @JvmStatic
    fun recordException(throwable: Throwable, vararg logs: String) = recordWithLogs(throwable, *logs)

    @JvmStatic
    fun logThrowableWithMessage(throwable: Throwable, message: String) = recordWithLogs(throwable, message)

    /**
     * Checks only the throwable and its immediate cause. An IOException wrapping a
     * CancellationException is skipped, but one wrapped two levels deep is still reported.
     */
    private fun shouldReport(e: Throwable): Boolean =
        if (e.isCancellation()) {
            false // Don't report if it's a direct CancellationException
        } else {
            e.cause?.let {
                !it.isCancellation()
            } ?: true // Don't report if the cause is a CancellationException
        }

    private fun Throwable.isCancellation(): Boolean = this is CancellationException
}
