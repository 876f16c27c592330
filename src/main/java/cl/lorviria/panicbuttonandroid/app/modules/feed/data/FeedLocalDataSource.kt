/*
 * Wraps the newsfeed DAO, reading the stored rows and turning domain report items into database
 * rows for saving.
 */
package cl.lorviria.panicbuttonandroid.app.modules.feed.data

import cl.lorviria.shared.data.database.daos.NewsfeedDao
import cl.lorviria.shared.data.database.entities.DatabaseFeedItem
import cl.lorviria.shared.data.models.reports.ReportFeedItemModel

internal class FeedLocalDataSource(private val dao: NewsfeedDao) {

    fun get(): List<DatabaseFeedItem> = dao.get()

    suspend fun save(list: List<ReportFeedItemModel>) {
        // Ids come from list position starting at 1, so a three-item list is stored as ids 1, 2
        // and 3. Ids follow order, not the report, and every save reuses the same ids.
        val dbItems = list.mapIndexed { index, model -> model.fromDomain(index + 1) }
        dao.save(dbItems)
    }

    private fun ReportFeedItemModel.fromDomain(id: Int) =
        DatabaseFeedItem(
            id,
            type,
            reportUuid,
            reportId,
            reportType,
            date,
            address,
            text,
            reportTypeImage,
            imageUrl,
            shareUrl,
            userLike,
            commentsCount,
            likesCount,
        )
}
