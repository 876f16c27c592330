/*
 * Hands a report's embed code to a callback, fetching it once and then serving it from memory.
 * invoke checks the stored code first. On a miss, fetchEmbedCode either fails at once for a null
 * report or runs GetReportEmbedCode in the lifecycle owner's coroutine scope. Success tracks an
 * analytics event and stores the code. Failure is logged and recorded with the crash reporter,
 * with the report id and uuid added when a report exists. The callback gets the use case's result
 * unchanged in both cases.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.embedcode

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.exceptions.ReportCopyEmbedCodeException
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.GetReportEmbedCode
import cl.lorviria.shared.data.database.entities.reports.Report
import app.crash.CrashReporter
import kotlinx.coroutines.launch
import result.Result
import timber.log.Timber

class HandleReportEmbedCode(
    private val lifecycleOwner: LifecycleOwner,
    private val getReportEmbedCode: GetReportEmbedCode,
    private val analytics: ReportEmbedCodeAnalytics,
    private val crashTracker: CrashReporter
) {

    /**
     * This is set only on success, so a failed fetch is retried on the next call. It is not tied
     * to a report, so a later call with a different report still gets the first code.
     */
    private var embedCode: String? = null

    operator fun invoke(report: Report?, onResultCompleted: (Result<String>) -> Unit) {
        val embedCode = this.embedCode
        if (embedCode != null) {
            onResultCompleted(Result.Success(embedCode))
        } else {
            fetchEmbedCode(report, onResultCompleted)
        }
    }

    private fun fetchEmbedCode(report: Report?, onResultCompleted: (Result<String>) -> Unit) {
        if (report == null) {
            val exception = ReportCopyEmbedCodeException(
                message = "The report is null",
                cause = NullPointerException()
            )
            onHandleFailureGetEmbedCode(exception)
            onResultCompleted(Result.Failure(exception))
            return
        }

        // The callback runs inside this coroutine. If the owner's lifecycle ends first, the scope
        // is cancelled and the callback may never be called.
        lifecycleOwner.lifecycleScope.launch {
            val result = getReportEmbedCode(report.uuid)
            when (result) {
                is Result.Success -> {
                    onHandleSuccessGetEmbedCode(result.value, report)
                    embedCode = result.value
                }
                is Result.Failure -> {
                    onHandleFailureGetEmbedCode(result.throwable, report)
                }
            }
            onResultCompleted(result)
        }
    }

    private fun onHandleSuccessGetEmbedCode(embedCode: String, report: Report) {
        Timber.e(embedCode)
        analytics.trackEventReportEmbedCode(report)
    }

    private fun onHandleFailureGetEmbedCode(throwable: Throwable) {
        logError(message = throwable.message, cause = throwable)
    }

    private fun onHandleFailureGetEmbedCode(throwable: Throwable, report: Report) {
        logError(message = throwable.message, cause = throwable, "id: ${report.id} | uuid: ${report.uuid}")
    }

    private fun logError(message: String?, cause: Throwable, vararg data: String) {
        Timber.e(cause)
        crashTracker.recordWithLogs(
            ReportCopyEmbedCodeException(
                message = message,
                cause = cause
            ), *data
        )
    }
}
