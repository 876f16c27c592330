package app.report.comment

import ads.LorviriaAd

/**
 * One entry of a report's comment feed, as mapped from the API: a comment, a Lorviria ad, or the
 * slot of a third-party ad.
 */
sealed interface ReportCommentItem {

    data class CommentItem(
        val id: Int,
        val reportId: Int,
        val reportUuid: String,
        val userId: Int,
        val createdAt: String?,
        val updatedAt: String?,
        val isEdited: Boolean?,
        val body: String,
        val medias: List<ReportCommentMedia>?,
        val isHidden: Boolean,
        val isDenounced: Boolean,
        val isDeleted: Boolean,
        val deletedAt: String?,
        val like: ReportCommentLike,
        val authorUser: ReportCommentAuthor
    ) : ReportCommentItem

    data class LorviriaAdItem(
        val lorviriaAd: LorviriaAd
    ) : ReportCommentItem

    object PlaceholderItem : ReportCommentItem
}
