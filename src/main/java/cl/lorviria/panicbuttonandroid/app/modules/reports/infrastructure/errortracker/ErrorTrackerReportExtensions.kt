/*
 * Builds one diagnostic string from a failed report DAO operation and hands it to the crash
 * reporter as the message of a new IllegalStateException. The two logReportDaoError entry points
 * differ only in which logException they call: one is an extension that uses the receiving
 * CrashReporter instance, and the other calls CrashReporter.logException directly. Both delegate
 * the text to buildMessageForReportDaoError.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.errortracker

import android.location.Location
import app.crash.CrashReporter
import java.io.PrintWriter
import java.io.StringWriter

object ErrorTrackerReportExtensions {

    @JvmStatic
    fun CrashReporter.logReportDaoError(
        tag: String,
        exception: Throwable,
        userId: Int,
        location: Location?,
        isHuawei: Boolean,
        hasGms: Boolean
    ) {
        buildMessageForReportDaoError(
            tag,
            exception,
            userId,
            location,
            isHuawei,
            hasGms
        ).also {
            // The original exception is not passed as a cause, so its type, message and trace
            // reach the reporter only inside this text.
            logException(IllegalStateException(it))
        }
    }

    @JvmStatic
    fun logReportDaoError(
        tag: String,
        exception: Throwable,
        userId: Int,
        location: Location?,
        isHuawei: Boolean,
        hasGms: Boolean
    ) {
        val message = buildMessageForReportDaoError(
            tag,
            exception,
            userId,
            location,
            isHuawei,
            hasGms
        )

        CrashReporter.logException(IllegalStateException(message))
    }

    @JvmStatic
    fun buildMessageForReportDaoError(
        tag: String,
        exception: Throwable,
        userId: Int,
        location: Location?,
        isHuawei: Boolean,
        hasGms: Boolean
    ): String {
        val message = buildString {
            // A null message becomes "Unknown error", and the trailing space separates it from the
            // "From" part.
            append("${exception.message ?: "Unknown error"} ")

            append("From $tag with -> ")
            append("User ID: $userId, ")

            // A null location drops the whole segment, so user 7 without a location gives "...
            // User ID: 7, Is Huawei: false, Has GMS: true".
            location?.let {
                append("Location: [${it.latitude} - ${it.longitude}], ")
            }

            append("Is Huawei: $isHuawei, ")
            append("Has GMS: $hasGms")

            appendLine()
            append("Stacktrace: ${exception.getStackTraceString()}")
        }
        return message
    }

    /**
     * Any failure while printing the trace is replaced with fixed text, so building the message
     * never fails because of the stack trace.
     */
    private fun Throwable.getStackTraceString() = runCatching {
        val sw = StringWriter()
        printStackTrace(PrintWriter(sw))
        sw.toString()
    }.getOrElse { "Couldn't get stacktrace" }

}
