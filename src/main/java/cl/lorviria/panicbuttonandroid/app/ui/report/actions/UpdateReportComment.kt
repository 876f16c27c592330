/*
 * Updates a stored Comment through a CommentDao and reports the outcome as a Result, catching any
 * thrown error as a Failure.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report.actions

import android.content.Context
import cl.lorviria.panicbuttonandroid.app.models.room.DaoFactory
import cl.lorviria.shared.data.database.daos.CommentDao
import cl.lorviria.shared.data.database.entities.Comment
import result.Result

internal class UpdateReportComment(
    context: Context,
    private val commentDao: CommentDao = DaoFactory.provideComment(context)
) {
    suspend operator fun invoke(comment: Comment): Result<Boolean> {
        return try {
            val affectedRowCount = commentDao.updateAsync(comment)
            // A count of 1 yields Success(true), and a count of 0 still yields Success but with
            // false.
            Result.Success(affectedRowCount > 0)
        } catch (throwable: Throwable) {
            Result.Failure(throwable)
        }
    }
}
