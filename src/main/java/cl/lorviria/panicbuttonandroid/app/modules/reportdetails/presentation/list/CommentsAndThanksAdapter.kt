/*
 * Backs the report detail screen's RecyclerView: position 0 is the report header, position 1 is
 * the counters-and-share row, and each later position shows one entry of commentUiModels, which
 * holds comments and ad items. Adapter positions map to list indexes by subtracting
 * FIRST_COMMENT_POSITION (2), so list index 3 is adapter position 5. View types are layout
 * resource ids, which onCreateViewHolder inflates directly before picking a holder. Most update
 * methods ask the presenter for a list index (-1 when absent), change the item's legacy Comment in
 * place, sometimes save it through UpdateReportCommentExecutor, and then notify the adapter
 * position (index plus 2).
 */
package cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.list

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.crash.CrashReporter
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.data.ReportCommentExtensions
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.ReportCommentContentType
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.ReportCommentItemUiModel
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.ReportCommentUiModelExtensions
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.ReportDetailPresenter
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.list.CommentsAndThanksAdapter.Section.COUNTERS_AND_SHARE
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.list.CommentsAndThanksAdapter.Section.HEADER
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.list.ads.LorviriaAdTapListener
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.list.ads.LorviriaAdViewHolder
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.list.ads.ThirdPartyAdReportCommentViewHolderFactory
import cl.lorviria.panicbuttonandroid.app.ui.report.CommentsAndLikesView
import cl.lorviria.panicbuttonandroid.app.ui.report.actions.DeleteReportCommentExecutor
import cl.lorviria.panicbuttonandroid.app.ui.report.actions.UpdateReportCommentExecutor
import cl.lorviria.panicbuttonandroid.app.ui.report.detail.model.ReportDetailUiModel
import cl.lorviria.shared.data.database.entities.Comment
import cl.lorviria.shared.data.database.entities.reports.Report
import app.util.DateUtils2
import ads.options.MenuActionListener
import java.util.Date
import java.util.Locale
import timber.log.Timber

class CommentsAndThanksAdapter(
        private val presenter: ReportDetailPresenter,
        private var reportUiModel: ReportDetailUiModel,
        private val actions: Actions,
        private val adReportCommentViewHolderFactory: ThirdPartyAdReportCommentViewHolderFactory,
        private val onAdViewState: MenuActionListener,
        private val thirdPartyAdOptionsViewClickListener: View.OnClickListener?,
        private val lorviriaAdTapListener: LorviriaAdTapListener
) : RecyclerView.Adapter<CommentsAndThanksViewHolder>(), CommentsAndLikesView {

    /**
     * Held by reference: setCommentUiModels swaps in the caller's list, and getCommentUiModels
     * hands this same list back, so edits made through either one are seen by both.
     */
    private var commentUiModels = mutableListOf<ReportCommentItemUiModel>()

    /**
     * Reads through the current reportUiModel, so it reflects the latest reportUpdated call.
     */
    val report: Report?
        get() = reportUiModel.report

    /**
     * Appends at the end of the list. With 3 items the list grows to 4 and the inserted position
     * is 2 + 4 - 1 = 5; the counters row is refreshed too so the comment count it shows follows.
     */
    fun addComment(comment: Comment?) {
        if (comment == null) return

        timber.log.Timber.tag(TAG).i("Adding comment | remoteId: ${comment.remoteId}")

        commentUiModels.add(with(ReportCommentExtensions) { comment.toUiModel() })
        notifyItemInserted(FIRST_COMMENT_POSITION + commentUiModels.size - 1)
        notifyItemChanged(Section.COUNTERS_AND_SHARE.index)
    }

    /**
     * The fixed rows in front of the comments; ITEMS_BEFORE_COMMENTS has to match the number of
     * entries, because every index-to-position conversion adds it.
     */
    enum class Section(val index: Int) {
        HEADER(0),
        COUNTERS_AND_SHARE(1);

        companion object {
            const val ITEMS_BEFORE_COMMENTS = 2
        }
    }

    /**
     * Needs a non-empty list, since removeAt(-1) throws. With 5 items the list drops to 4 and
     * position 2 + 4 = 6, the old last row, is reported removed.
     */
    fun deleteLastComment() {
        commentUiModels.removeAt(commentUiModels.size - 1)
        notifyItemRemoved(FIRST_COMMENT_POSITION + commentUiModels.size)
    }

    fun getCommentUiModels(): List<ReportCommentItemUiModel> = commentUiModels

    /**
     * Never below 2, because the header and counters rows are always present.
     */
    override fun getItemCount() = FIRST_COMMENT_POSITION + commentUiModels.size

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            HEADER.index -> REPORT_HEADER
            COUNTERS_AND_SHARE.index -> THANKS_AND_COMMENTS
            else -> {
                // Position 2 maps to list index 0; a position past the end yields null, which
                // gives the not-supported type.
                when (val commentItemUiModel = getOrLogAndNull(commentUiModels, (position - FIRST_COMMENT_POSITION))) {
                    is ReportCommentItemUiModel.AdMobItem -> ADMOB_AD
                    is ReportCommentItemUiModel.LorviriaAdItem -> LORVIRIA_AD
                    is ReportCommentItemUiModel.CommentItem -> when (with(ReportCommentUiModelExtensions) { commentItemUiModel.getContentType() }) {
                        ReportCommentContentType.TEXT -> COMMENT
                        ReportCommentContentType.MEDIA_IMAGE -> MULTIMEDIA_IMAGE_COMMENT
                        ReportCommentContentType.MEDIA_VIDEO -> MULTIMEDIA_VIDEO_COMMENT
                    }
                    // Because ITEM_NOT_SUPPORTED has the same value as ADMOB_AD,
                    // onCreateViewHolder sends this type to the ad holder factory.
                    null -> ITEM_NOT_SUPPORTED
                }
            }
        }
    }

    /**
     * Ad items have no legacy comment, so mapNotNull drops them before comments flagged deleted
     * are filtered out.
     */
    fun getNotDeletedComments(): List<Comment> {
        return commentUiModels.mapNotNull { it.legacyCommentOrNull() }
                .filterNot { it.deleted }
    }

    /**
     * Does nothing unless both the file name and the activity are given. A comment that is already
     * SENT is skipped, so repeated completion signals cause no extra save or refresh.
     */
    fun mediaCommentUploadCompleted(fileName: String?, action: AppCompatActivity?) {
        if (fileName == null) return

        if (action == null) return

        // The presenter returns an index into commentUiModels, not an adapter position, which is
        // why FIRST_COMMENT_POSITION is added before notifying.
        val positionForCommentUiModelByFileName = presenter.getPositionForCommentUiModelByFileName(commentUiModels, fileName)

        if (positionForCommentUiModelByFileName == NOT_FOUND_POSITION) return

        getOrLogAndNull(commentUiModels, positionForCommentUiModelByFileName)
                ?.legacyCommentOrNull()
                ?.takeIf { it.state != Comment.State.SENT }
                ?.let { comment ->
                    comment.state = Comment.State.SENT
                    comment.isErrorSending = false
                    UpdateReportCommentExecutor.execute(action, comment)

                    notifyItemChanged(positionForCommentUiModelByFileName + FIRST_COMMENT_POSITION)
                }
    }

    /**
     * The position is a list index. The comment is marked SENT but not saved. With 5 items and
     * position 1, index 1 is removed and a fresh UI model is appended at index 4, so the adapter
     * is told the row moved from 3 to 6 and then that row 6 changed.
     */
    fun moveCommentToLastPosition(position: Int) {
        getOrLogAndNull(commentUiModels, position)?.legacyCommentOrNull()
                ?.let { comment ->
                    comment.state = Comment.State.SENT
                    if (position == commentUiModels.size - 1) { // if is already in the last position
                        notifyItemChanged(FIRST_COMMENT_POSITION + commentUiModels.size - 1)    // update UI and return.
                    } else {
                        commentUiModels.removeAt(position)
                        // Builds a new UI model from the same Comment instead of reusing the
                        // removed item.
                        commentUiModels.add(with(ReportCommentExtensions) { comment.toUiModel() })
                        notifyItemMoved(FIRST_COMMENT_POSITION + position, FIRST_COMMENT_POSITION + commentUiModels.size - 1)
                        notifyItemChanged(FIRST_COMMENT_POSITION + commentUiModels.size - 1)
                    }
                }
    }

    /**
     * Matches on remote id. An unknown comment is appended, and a pending local copy is switched
     * to SENT. The change is not saved here.
     */
    fun newCommentFromUser(comment: Comment?) {
        if (comment == null) return

        val positionForCommentByRemoteId = presenter.getPositionForCommentByRemoteId(commentUiModels, with(ReportCommentExtensions) { comment.toUiModel() })

        if (positionForCommentByRemoteId == NOT_FOUND_POSITION) {
            addComment(comment)
        } else {
            getOrLogAndNull(commentUiModels, positionForCommentByRemoteId)?.legacyCommentOrNull()
                    ?.takeIf { it.state != Comment.State.SENT }
                    ?.let { commentUiModel ->
                        commentUiModel.state = Comment.State.SENT
                        commentUiModel.isErrorSending = false
                        // Copies the incoming id onto the local copy, so later id-based lookups in
                        // updateComment and showBlockedLayoutForComment can find it.
                        commentUiModel.id = comment.id

                        notifyItemChanged(positionForCommentByRemoteId + FIRST_COMMENT_POSITION)
                    }
        }
    }

    /**
     * Every holder gets the whole list plus the position and picks its own entry; only holders
     * that implement the contract also receive the direct-message flag and the chat callback.
     */
    override fun onBindViewHolder(holder: CommentsAndThanksViewHolder, position: Int) {
        holder.render(position, commentUiModels, reportUiModel.report, presenter)
        if (holder is ContactReportAuthorViewHolderContract) {
            holder.renderByCanSendDirectMessageToAuthor(reportUiModel.canSendDirectMessageToReportAuthor) { actions.onChatToAuthorButtonClicked() }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentsAndThanksViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Works because each view type is itself a layout resource id.
        val view = inflater.inflate(viewType, parent, false)

        return when (viewType) {

            // Header View
            REPORT_HEADER -> ReportHeaderViewHolder(parent, actions)

            // Counters and Share View
            THANKS_AND_COMMENTS -> ThanksAndCommentsButtonsViewHolder(view, actions)
            COMMENT -> CommentViewHolder(parent, actions)
            MULTIMEDIA_IMAGE_COMMENT -> MultimediaImageCommentViewHolder(view, actions)
            MULTIMEDIA_VIDEO_COMMENT -> MultimediaVideoCommentViewHolder(view, actions)
            // Third-party ad holders come from the injected factory, which also receives the ad
            // menu listener and the optional options-click listener.
            ADMOB_AD -> adReportCommentViewHolderFactory.create(
                    view,
                    onAdViewState,
                    thirdPartyAdOptionsViewClickListener
            )
            LORVIRIA_AD -> LorviriaAdViewHolder(view, lorviriaAdTapListener)
            else -> ReportCommentNotSupportedViewHolder(view)
        }
    }

    /**
     * Changes the current report's description in place and refreshes only the header; nothing
     * happens when the model has no report.
     */
    fun reportDescriptionUpdated(description: String?) {
        if (description == null) return

        reportUiModel.report?.let { report ->
            report.description = description
            notifyItemChanged(HEADER.index)
        }
    }

    /**
     * Replaces the whole model but refreshes only the two fixed rows; comment rows are not
     * rebound.
     */
    fun reportUpdated(reportUiModel: ReportDetailUiModel?) {
        if (reportUiModel == null) return

        Timber.tag(TAG).d("reportUpdated invoked")

        this.reportUiModel = reportUiModel
        notifyItemChanged(HEADER.index)
        notifyItemChanged(COUNTERS_AND_SHARE.index)
    }

    /**
     * A null list is ignored; otherwise the reference is replaced and every row is redrawn.
     */
    fun setCommentUiModels(commentUiModels: MutableList<ReportCommentItemUiModel>?) {
        if (commentUiModels == null) return

        this.commentUiModels = commentUiModels

        notifyDataSetChanged()
    }

    /**
     * Blocks the first comment with this id, then hides every comment by the same user. An empty
     * user uuid is reported to CrashReporter as an IllegalArgumentException rather than thrown,
     * and in that case no other comments are hidden.
     */
    fun showBlockedLayoutForComment(commentId: Int) {
        commentUiModels.firstOrNull { it.legacyCommentOrNull()?.id == commentId }
                ?.legacyCommentOrNull()
                ?.let {
                    it.setBlocked(true)
                    // Passes the same instance that is stored in the list, so content and deleted
                    // already match and the call only refreshes that row.
                    updateComment(it)

                    val userUuid = it.user.uuid
                    if (TextUtils.isEmpty(userUuid)) {
                        val error = String.format(Locale.ROOT, "Invalid comment user uuid. Comment Id: %d | Report Id: %s", it.id, it.reportUuid)
                        CrashReporter.logException(IllegalArgumentException(error))
                    } else {
                        showHiddenLayoutForUserComments(userUuid)
                    }
                }
    }

    /**
     * Compares uuids exactly and skips ad items. Each matching comment is refreshed on its own
     * through updateComment, which looks up its position by id.
     */
    private fun showHiddenLayoutForUserComments(userUuid: String) {
        val userComments = commentUiModels.mapNotNull { it.legacyCommentOrNull() }
                .filter { it.user.uuid == userUuid }

        userComments.forEach { comment ->
            comment.isHidden = true
            updateComment(comment)
        }
    }

    /**
     * The position is a list index. The comment is stored as SENT with isErrorSending set, which
     * is how a failed send is recorded, and then saved and redrawn.
     */
    fun showSentErrorForComment(position: Int, action: AppCompatActivity?) {
        if (action == null) return

        getOrLogAndNull(commentUiModels, position)?.legacyCommentOrNull()
                ?.let { comment ->
                    comment.state = Comment.State.SENT
                    comment.isErrorSending = true
                    UpdateReportCommentExecutor.execute(action, comment)

                    notifyItemChanged(position + FIRST_COMMENT_POSITION)
                }
    }

    /**
     * Looks the comment up by id and then merges the incoming values into the stored one. The row
     * is always refreshed when the comment is found, even if nothing differed.
     */
    fun updateComment(comment: Comment?) {
        if (comment == null) return

        val uiModel = with(ReportCommentExtensions) { comment.toUiModel() }
        val positionComment = presenter.getPositionForCommentById(commentUiModels, uiModel)

        if (positionComment == NOT_FOUND_POSITION) return

        getOrLogAndNull(commentUiModels, positionComment)?.legacyCommentOrNull()?.let {
            val positionCommentWithHeader = positionComment + FIRST_COMMENT_POSITION

            // edited is copied only when the content text differs.
            if (it.content != comment.content) {
                it.content = comment.content
                it.edited = comment.edited
            }
            if (it.deleted != comment.deleted) {
                // The flags differ here, so flipping the stored flag copies the incoming value.
                // For example, stored false and incoming true becomes true, deletedAt is set to
                // now, and rows 1 and index + 2 are refreshed.
                it.deleted = !it.deleted
                if (it.deleted) it.deletedAt = DateUtils2.formatDate(Date().time)
                notifyItemChanged(COUNTERS_AND_SHARE.index)    // Update counters and share item to show comments count.
            }

            notifyItemChanged(positionCommentWithHeader)
        }
    }

    /**
     * Only comments that have a media object with a generated name can be matched, because the
     * lookup uses that file name. Values from the database are mirrored into the view without
     * being saved again.
     */
    fun updateDbCommentInViewIfNeeded(comment: Comment?) {
        if (comment == null) return

        val fileName = comment.mediaObjects?.firstOrNull()?.generatedName ?: return

        Timber.tag(TAG).i("updateDbCommentInViewIfNeeded | comment: $comment")

        val positionForCommentUiModelByFileName = presenter.getPositionForCommentUiModelByFileName(commentUiModels, fileName)

        if (positionForCommentUiModelByFileName == NOT_FOUND_POSITION) return

        Timber.tag(TAG).d("updateDbCommentInViewIfNeeded | comment found")

        getOrLogAndNull(commentUiModels, positionForCommentUiModelByFileName)?.legacyCommentOrNull()?.let {
            // Only if something do change we notify.
            if (it.state != comment.state || it.isErrorSending != comment.isErrorSending) {
                timber.log.Timber.tag(TAG).d("updateDbCommentInViewIfNeeded | need changes")
                it.state = comment.state
                it.isErrorSending = comment.isErrorSending
                notifyItemChanged(positionForCommentUiModelByFileName + FIRST_COMMENT_POSITION)
            } else {
                timber.log.Timber.tag(TAG).i("updateDbCommentInViewIfNeeded | No need changes")
            }
        }
    }

    /**
     * Implements CommentsAndLikesView by redrawing only the counters-and-share row.
     */
    override fun updateThanksView() = notifyItemChanged(COUNTERS_AND_SHARE.index)

    /**
     * Acts only on a comment in PREPARING, moving it to UPLOADING, clearing the error flag, saving
     * it, and redrawing it; comments in any other state are ignored.
     */
    fun videoCommentPreparingCompleted(fileName: String?, action: AppCompatActivity?) {
        if (fileName == null) return

        if (action == null) return

        val positionForCommentUiModelByFileName = presenter.getPositionForCommentUiModelByFileName(commentUiModels, fileName)

        if (positionForCommentUiModelByFileName == NOT_FOUND_POSITION) return

        getOrLogAndNull(commentUiModels, positionForCommentUiModelByFileName)?.legacyCommentOrNull()
                ?.takeIf { it.state == Comment.State.PREPARING }
                ?.let { comment ->
                    comment.state = Comment.State.UPLOADING
                    comment.isErrorSending = false
                    UpdateReportCommentExecutor.execute(action, comment)

                    notifyItemChanged(positionForCommentUiModelByFileName + FIRST_COMMENT_POSITION)
                }
    }

    private fun getOrLogAndNull(list: List<ReportCommentItemUiModel>, position: Int): ReportCommentItemUiModel? {
        // getOrNull returns null for a negative index or one at or past the size, so a missing
        // item produces a warning log instead of an exception.
        return list.getOrNull(position).also { if (it == null) Timber.tag(TAG).w("ReportCommentItemUiModel item not found at {$position}") }
    }

    /**
     * Callbacks passed to the view holders; onChatToAuthorButtonClicked is wired during binding
     * for holders that implement the contact contract.
     */
    interface Actions {
        fun onClick()
        fun onClickViewMultimedia(comment: Comment, image: Bitmap?)
        fun onRetryLoadImage(position: Int)
        fun onChatToAuthorButtonClicked()
    }

    companion object {

        private val TAG = CommentsAndThanksAdapter::class.java.simpleName

        /**
         * Offset between list indexes and adapter positions, equal to the two fixed rows.
         */
        const val FIRST_COMMENT_POSITION = Section.ITEMS_BEFORE_COMMENTS
        /**
         * Sentinel that the presenter lookups return when no matching item exists.
         */
        const val NOT_FOUND_POSITION = -1

        /**
         * Layout ids double as view type constants, so equal ids collapse into one view type.
         */
        private val REPORT_HEADER = R.layout.item_report_header
        private val THANKS_AND_COMMENTS = R.layout.item_thanks_and_comments

        private val COMMENT = R.layout.list_item_comment
        private val MULTIMEDIA_IMAGE_COMMENT = R.layout.list_item_comment_multimedia_image
        private val MULTIMEDIA_VIDEO_COMMENT = R.layout.list_item_comment_multimedia_video
        private val ADMOB_AD = R.layout.item_ad_admob_report_comment_container
        private val LORVIRIA_AD = R.layout.report_comment_lorviria_ad_view
        private val ITEM_NOT_SUPPORTED = R.layout.item_ad_admob_report_comment_container // Use same as Admob
    }

}
