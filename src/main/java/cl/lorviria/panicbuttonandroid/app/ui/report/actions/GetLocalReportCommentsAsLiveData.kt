/*
 * Exposes one report's comments as LiveData straight from CommentDao.getLive, so observers receive
 * the list again whenever the DAO emits a change.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report.actions

import android.content.Context
import androidx.lifecycle.LiveData
import cl.lorviria.panicbuttonandroid.app.models.room.DaoFactory
import cl.lorviria.shared.data.database.daos.CommentDao
import cl.lorviria.shared.data.database.entities.Comment

class GetLocalReportCommentsAsLiveData(
    context: Context,
    private val commentDao: CommentDao = DaoFactory.provideComment(context)
) {
    operator fun invoke(reportId: String): LiveData<List<Comment>> {
        return commentDao.getLive(reportId)
    }
}
