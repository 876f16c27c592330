/*
 * Runs UpdateReportComment for callers that cannot suspend: execute launches it in the activity's
 * lifecycle scope, sends failures to CrashReporter and logs successes through Timber.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report.actions

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.crash.CrashReporter
import cl.lorviria.shared.data.database.entities.Comment
import kotlinx.coroutines.launch
import result.Result
import timber.log.Timber

object UpdateReportCommentExecutor {
    @JvmStatic
    @JvmOverloads
    fun execute(
        activity: AppCompatActivity,
        reportComment: Comment,
        crashTracker: CrashReporter = CrashReporter
    ) {
        // The scope is tied to the activity's lifecycle, so the coroutine is cancelled if the
        // activity is destroyed before the update completes.
        activity.lifecycleScope.launch {
            val operation = UpdateReportComment(
                context = activity,
            )
            val operationResult = operation(comment = reportComment)
            when (operationResult) {
                is Result.Failure -> {
                    CrashReporter.logThrowable(operationResult.throwable)
                }
                is Result.Success -> {
                    Timber.d("Comment updated successfully | {${operationResult.value}}")
                }
            }
        }
    }
}
