/*
 * Items of a report's comment list, which mixes real comments with two kinds of ad entries.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation

import ads.LorviriaAd
import cl.lorviria.shared.data.database.entities.Comment

sealed interface ReportCommentItemUiModel {

    data class AdMobItem(
        val uuid: String
    ) : ReportCommentItemUiModel

    data class CommentItem(
        val legacyModel: Comment
    ) : ReportCommentItemUiModel

    data class LorviriaAdItem(
        val lorviriaAd: LorviriaAd
    ) : ReportCommentItemUiModel

    /**
     * Lets callers get the Comment out of a mixed list item. Both ad variants return null.
     */
    fun legacyCommentOrNull(): Comment? {
        return when (this) {
            is CommentItem -> legacyModel
            else -> null
        }
    }
}
