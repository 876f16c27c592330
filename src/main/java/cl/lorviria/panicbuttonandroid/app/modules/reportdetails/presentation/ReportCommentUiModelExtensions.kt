/*
 * Converts report comment domain items into UI models and classifies a comment's content for
 * display. The media kind comes from the first media object of the wrapped legacy model, and plain
 * text is the fallback.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation

import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.data.ReportCommentExtensions
import app.report.comment.ReportCommentItem
import java.util.UUID

object ReportCommentUiModelExtensions {

    private fun ReportCommentItemUiModel.CommentItem.hasMedia() = legacyModel.hasMedia()
    /**
     * Only the first media object is checked, so a comment whose first attachment isn't a JPEG
     * does not count as an image.
     */
    private fun ReportCommentItemUiModel.CommentItem.hasMediaImage() = hasMedia() && legacyModel.mediaObjects.firstOrNull()?.isJpeg() ?: false
    private fun ReportCommentItemUiModel.CommentItem.hasMediaVideo() = hasMedia() && legacyModel.mediaObjects.firstOrNull()?.isVideo() ?: false

    fun ReportCommentItemUiModel.CommentItem.getContentType(): ReportCommentContentType {
        return when {
            hasMediaImage() -> ReportCommentContentType.MEDIA_IMAGE
            hasMediaVideo() -> ReportCommentContentType.MEDIA_VIDEO
            else -> ReportCommentContentType.TEXT
        }
    }

    fun List<ReportCommentItem>.toUiModels(): List<ReportCommentItemUiModel> = map { commentItem ->
        when (commentItem) {
            is ReportCommentItem.CommentItem -> ReportCommentItemUiModel.CommentItem(with(ReportCommentExtensions) { commentItem.toComment() })
            is ReportCommentItem.LorviriaAdItem -> ReportCommentItemUiModel.LorviriaAdItem(commentItem.lorviriaAd)
            // Each placeholder gets a new random UUID on every mapping, so mapping the same list
            // twice yields AdMob items with different ids.
            ReportCommentItem.PlaceholderItem -> ReportCommentItemUiModel.AdMobItem(UUID.randomUUID().toString())
        }
    }
}
