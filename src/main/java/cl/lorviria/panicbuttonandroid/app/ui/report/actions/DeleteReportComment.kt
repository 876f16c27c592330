/*
 * Deletes one stored comment through a CommentDao, by default the one DaoFactory provides, and
 * wraps the outcome in a Result instead of throwing.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report.actions

import android.content.Context
import cl.lorviria.panicbuttonandroid.app.models.room.DaoFactory
import cl.lorviria.shared.data.database.daos.CommentDao
import cl.lorviria.shared.data.database.entities.Comment
import result.Result

class DeleteReportComment(
    context: Context,
    private val commentDao: CommentDao = DaoFactory.provideComment(context)
) {
    /**
     * A row count above zero gives Success(true), so 1 gives true and 0 gives false; a null
     * comment fails the !! and returns as Failure.
     */
    suspend fun invoke(comment: Comment?): Result<Boolean> {
        return try {
            val rawResult = commentDao.deleteAsync(comment!!)
            Result.Success(rawResult > 0)

        } catch (ex: Throwable) {
            Result.Failure(ex)
        }
    }
}
