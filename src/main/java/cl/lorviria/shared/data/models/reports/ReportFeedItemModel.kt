/*
 * Holds one report entry of a feed: ids, date, address, text, image and share links, like state
 * and counts; only imageUrl may be null.
 */
package cl.lorviria.shared.data.models.reports

data class ReportFeedItemModel(
    val type: String,
    val reportUuid: String,
    val reportId: Int,
    val reportType: Int,
    val date: String,
    val address: String,
    val text: String,
    val reportTypeImage: String,
    val imageUrl: String?,
    val shareUrl: String,
    val userLike: Boolean,
    val commentsCount: Int,
    val likesCount: Int,
)
