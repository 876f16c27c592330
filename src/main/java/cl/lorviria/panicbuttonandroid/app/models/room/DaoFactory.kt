/*
 * Hands out the comment DAO from the shared database instance, so callers need no database handle
 * of their own.
 */
package cl.lorviria.panicbuttonandroid.app.models.room

import android.content.Context
import cl.lorviria.panicbuttonandroid.app.bl.MainApplication
import cl.lorviria.shared.data.database.LorviriaDatabase
import cl.lorviria.shared.data.database.daos.CommentDao

object DaoFactory {

    /**
     * Evaluated on each call as a default argument.
     */
    private fun defaultContext(): MainApplication = MainApplication.getInstance()

    /**
     * Creates a Comment dao
     */
    fun provideComment(context: Context = defaultContext()): CommentDao =
        LorviriaDatabase.getInstance(context).commentsDao()
}
