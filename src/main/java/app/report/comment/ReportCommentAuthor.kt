/*
 * Author data of one comment, as carried by CommentItem.authorUser; avatarUrl and isVerified may
 * be null.
 */
package app.report.comment

data class ReportCommentAuthor(
    val id: Int,
    val uuid: String,
    val firstName: String,
    val avatarUrl: String?,
    val isVerified: Boolean?
)
