/*
 * Converts report comments between three shapes: the newer ReportCommentItem model, the Comment
 * entity and the ReportCommentItemUiModel used by the screen. Domain comment items are copied
 * field by field into a Comment, with their author, like and media data converted by private
 * helpers. A Comment reaches the UI only wrapped inside a CommentItem, and comments() unwraps it
 * again.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reportdetails.data

import app.report.comment.ReportCommentAuthor
import app.report.comment.ReportCommentItem
import app.report.comment.ReportCommentLike
import app.report.comment.ReportCommentMedia
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.ReportCommentItemUiModel
import cl.lorviria.shared.data.database.entities.Comment
import cl.lorviria.shared.data.models.common.Media
import util2.booleanToInt

object ReportCommentExtensions {

    @JvmStatic
    fun List<ReportCommentItemUiModel>.comments(): List<Comment> {
        // Non-comment items and comment items without a legacy model are dropped, so the output
        // can be shorter than the input.
        return mapNotNull { (it as? ReportCommentItemUiModel.CommentItem)?.legacyModel }
    }

    fun List<ReportCommentItem>.toCommentList(): List<Comment> {
        // Only CommentItem entries are converted; other ReportCommentItem kinds are skipped.
        return mapNotNull { (it as? ReportCommentItem.CommentItem)?.toComment() }
    }

    private fun ReportCommentAuthor.toCommentUser(): Comment.User = Comment.User().apply {
        id = this@toCommentUser.id
        uuid = this@toCommentUser.uuid
        first_name = this@toCommentUser.firstName
        cover = this@toCommentUser.avatarUrl
        // A null verification flag is stored as 0.
        isVerified = this@toCommentUser.isVerified?.booleanToInt() ?: 0
    }

    private fun ReportCommentLike.toLikeInfo(): Comment.LikeInfo = Comment.LikeInfo().apply {
        favorited = this@toLikeInfo.isFavorite
        count = this@toLikeInfo.count.toInt()
    }

    private fun ReportCommentMedia.toMedia(): Media = Media().apply {
        source = this@toMedia.source
        name = this@toMedia.name
        type = this@toMedia.type.rawValue
        status = ""
    }

    fun ReportCommentItem.CommentItem.toComment(): Comment {
        return Comment().apply {
            id = this@toComment.id
            // Report and user ids are stored as strings in the entity.
            report_id = reportId.toString()
            reportUuid = this@toComment.reportUuid
            user_id = this@toComment.userId.toString()
            created_at = createdAt
            // A null edit flag is treated as not edited.
            edited = this@toComment.isEdited ?: false
            content = this@toComment.body
            // Null medias yields an empty list, so mediaObjects is always a fresh ArrayList.
            mediaObjects = ArrayList(medias?.map { media -> media.toMedia() }.orEmpty())
            hidden = this@toComment.isHidden
            isBlocked = this@toComment.isDenounced
            deleted = this@toComment.isDeleted
            deletedAt = this@toComment.deletedAt
            likes = this@toComment.like.toLikeInfo()
            user = this@toComment.authorUser.toCommentUser()
        }
    }

    /**
     * The entity itself is kept as legacyModel, which is what comments() reads back.
     */
    fun Comment.toUiModel(): ReportCommentItemUiModel {
        return ReportCommentItemUiModel.CommentItem(
            legacyModel = this
        )
    }
}
