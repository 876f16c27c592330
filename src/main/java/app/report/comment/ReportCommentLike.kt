/*
 * Like data carried by CommentItem.like: a favourite flag and a Long count.
 */
package app.report.comment

data class ReportCommentLike(
    val isFavorite: Boolean,
    val count: Long
)
