/*
 * Saves a report comment for Java or Kotlin callers without making them suspend: execute starts a
 * coroutine in the owner's lifecycle scope, runs SaveReportComment, and handles the Result only by
 * logging it.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report.actions

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.crash.CrashReporter
import cl.lorviria.shared.data.database.entities.Comment
import kotlinx.coroutines.launch
import result.Result
import timber.log.Timber

object SaveReportCommentExecutor {
    @JvmStatic
    @JvmOverloads
    fun execute(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        reportComment: Comment,
        crashTracker: CrashReporter = CrashReporter
    ) {
        // The lifecycle scope is cancelled when the owner is destroyed, so the insert may not
        // finish if the screen closes first.
        lifecycleOwner.lifecycleScope.launch {
            val operation = SaveReportComment(
                context = context,
            )
            val operationResult = operation(comment = reportComment)
            when (operationResult) {
                is Result.Failure -> {
                    CrashReporter.logThrowable(operationResult.throwable)
                }
                is Result.Success -> {
                    Timber.d("Comment saved successfully | {${operationResult.value}}")
                }
            }
        }
    }
}
