/*
 * Inserts a Comment through a CommentDao and turns the outcome into a Result rather than letting
 * an error escape.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report.actions

import android.content.Context
import cl.lorviria.panicbuttonandroid.app.models.room.DaoFactory
import cl.lorviria.shared.data.database.daos.CommentDao
import cl.lorviria.shared.data.database.entities.Comment
import result.Result

internal class SaveReportComment(
    context: Context,
    private val commentDao: CommentDao = DaoFactory.provideComment(context)
) {
    suspend operator fun invoke(comment: Comment): Result<Boolean> {
        return try {
            val commentId = commentDao.saveAsync(comment)
            // An id of 5 yields Success(true), while an id of 0 or below yields Success(false).
            Result.Success(commentId > 0)
        } catch (throwable: Throwable) {
            Result.Failure(throwable)
        }
    }
}
