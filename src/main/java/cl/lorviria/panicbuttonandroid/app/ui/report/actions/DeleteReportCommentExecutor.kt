/*
 * Starts a comment deletion in the activity's lifecycleScope, so the coroutine is cancelled when
 * the activity is destroyed. Failures go to the crash reporter and successes are only logged.
 * Nothing is returned to the caller.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report.actions

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import cl.lorviria.shared.data.database.entities.Comment
import app.crash.CrashReporter
import kotlinx.coroutines.launch
import result.Result
import timber.log.Timber

object DeleteReportCommentExecutor {
    @JvmStatic
    @JvmOverloads
    fun execute(
        activity: AppCompatActivity,
        reportComment: Comment,
        crashTracker: CrashReporter = CrashReporter
    ) {
        activity.lifecycleScope.launch {
            when (val operation = DeleteReportComment(activity).invoke(reportComment)) {
                is Result.Failure -> crashTracker.logThrowable(operation.throwable)
                is Result.Success -> Timber.d("Comment deleted successfully")
            }
        }
    }

}
