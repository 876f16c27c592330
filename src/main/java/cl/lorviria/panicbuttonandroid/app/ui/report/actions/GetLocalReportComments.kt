package cl.lorviria.panicbuttonandroid.app.ui.report.actions

import android.content.Context
import cl.lorviria.panicbuttonandroid.app.models.room.DaoFactory
import cl.lorviria.shared.data.database.daos.CommentDao
import cl.lorviria.shared.data.database.entities.Comment
import result.Result

class GetLocalReportComments(
    context: Context,
    private val commentDao: CommentDao = DaoFactory.provideComment(context)
) {
    /**
     * Returns errors as Failure instead of throwing them. A null reportId is queried as "", which
     * matches no comment.
     */
    suspend operator fun invoke(reportId: String?): Result<List<Comment>> {
        return try {
            val dbComments = commentDao.getAsync(reportId.orEmpty())
            Result.Success(dbComments)

        } catch (ex: Throwable) {
            Result.Failure(ex)
        }
    }
}
