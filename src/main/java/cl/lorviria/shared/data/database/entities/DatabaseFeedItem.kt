package cl.lorviria.shared.data.database.entities

import cl.lorviria.shared.data.models.reports.ReportFeedItemModel

data class DatabaseFeedItem(
    val id: Int,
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
    val likesCount: Int
) {
    /**
     * Arguments are positional and id is dropped, so their order must match ReportFeedItemModel's
     * constructor; several neighbours share Int or String types, so a reorder could compile yet
     * swap values.
     */
    fun toDomain() = ReportFeedItemModel(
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
        likesCount
    )
}
