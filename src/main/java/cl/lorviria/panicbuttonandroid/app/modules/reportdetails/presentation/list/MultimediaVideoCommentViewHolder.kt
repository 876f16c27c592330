/*
 * Binds one video comment into a recycled list row. render picks the comment out of the UI model
 * list, loads its thumbnail with Glide (plus a blurred copy when the comment is hidden), and
 * switches the uploading, preparing and not-sent indicators from the comment's state. It also
 * wires the tap, retry and resend listeners. When the thumbnail loads, the Glide listener hides
 * the loading view and shows the duration, which is computed off the main thread and cached in
 * videoLengthCache. Every helper reads the lateinit comment, so render must assign it before any
 * helper or listener runs.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.list

import android.graphics.drawable.Drawable
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible

import jp.wasabeef.glide.transformations.BlurTransformation

import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.models.durationValue
import cl.lorviria.panicbuttonandroid.app.models.getThumbPath
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.ReportCommentItemUiModel
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.ReportDetailPresenter
import cl.lorviria.shared.data.database.entities.Comment
import cl.lorviria.shared.data.database.entities.reports.Report
import cl.lorviria.shared.data.models.common.Media
import app.media2.AppMediaDirectories
import app.util.Logger2

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewHolder for Comments which holds a video
 */
internal class MultimediaVideoCommentViewHolder(itemView: View, actions: CommentsAndThanksAdapter.Actions) :

    BaseCommentViewHolder(itemView, actions) {

    private val uploading: View = itemView.findViewById(R.id.uploading)
    private val margin: View = itemView.findViewById(R.id.margin)

    private val imageHidden: ImageView = itemView.findViewById(R.id.image_comment_hidden)

    private val errorLoadLayout: RelativeLayout = itemView.findViewById(R.id.report_comment_error_load_layout)
    private val progressBar: ProgressBar = itemView.findViewById(R.id.progress)
    private val notSentLayout: View = itemView.findViewById(R.id.not_sent)
    private val videoLength: TextView = itemView.findViewById(R.id.video_length)
    private val loading: View = itemView.findViewById(R.id.loading)
    private val clickable: View = itemView.findViewById(R.id.clickable)
    private val preparingVideo: View = itemView.findViewById(R.id.preparing_video)
    private val thumbnail: ImageView = itemView.findViewById(R.id.thumbnail)
    private val whiteFilter: View = itemView.findViewById(R.id.white_filter)

    /**
     * Assigned in render; gesture and click callbacks read it at event time, so they act on
     * whichever comment is currently bound.
     */
    lateinit var comment: Comment
    /**
     * Null means the duration text must be computed on the next setVideoDuration call; render
     * clears it for ready comments and fills it for preparing or failed ones.
     */
    private var videoLengthCache: String? = null

    /**
     * Method that gets the first Media of this comment and loads its thumbnail, blurred, into the hidden image view
     */
    private fun loadHiddenImage() {
        // Only the first media object is used; a null or empty list leaves the hidden image view
        // untouched.
        comment.mediaObjects?.firstOrNull()?.let { mediaObject ->
            getThumbPath(mediaObject)?.also { thumb ->
                Glide.with(imageHidden).load(thumb)
                    .apply(RequestOptions.bitmapTransform(BlurTransformation(50, 4)))
                    .into(imageHidden)
            }
        }
    }

    private fun loadThumb(thumbFile: String?) {
        // Called on every render, so the duration only appears once Glide reports the thumbnail
        // ready.
        Glide.with(thumbnail).load(thumbFile).listener(object : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false lets Glide still place the drawable into the thumbnail view.
                loading.visibility = View.GONE
                setVideoDuration()
                return false
            }

            // On failure the loading view is not hidden and no duration is shown, because only
            // onResourceReady does that.
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean = false
        }).into(thumbnail)
    }

    private fun setVideoDuration() {
        // Hidden first so text left from a previous binding of this recycled row is not shown
        // while the length is computed.
        videoLength.visibility = View.GONE
        videoLengthCache?.also { length ->
            videoLength.text = length
            videoLength.visibility = View.VISIBLE
        } ?: kotlin.run {
            // Captured before launching so the background work reads the comment bound now, not a
            // later one.
            val boundComment = comment
            CoroutineScope(Dispatchers.IO).launch {
                // Indexes the first media directly, so an empty list throws here on the IO thread.
                val length = boundComment.mediaObjects[0].durationValue
                withContext(Dispatchers.Main) {
                    // The row may have been rebound to another comment while the IO work ran; its
                    // result is then dropped instead of overwriting the new row.
                    if (comment !== boundComment) return@withContext
                    videoLengthCache = length
                    videoLength.text = length
                    videoLength.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun setVideoListeners(presenter: ReportDetailPresenter?) {
        // A new detector and listener are built on each render.
        val gestureDetector = GestureDetector(clickable.context, object : GestureDetector.SimpleOnGestureListener() {
            // Returning true from onDown makes the detector keep receiving the rest of the
            // gesture; otherwise taps and double taps would not be detected.
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }

            // Fires only after the double-tap timeout passes with no second tap, so a double tap
            // never also opens full screen.
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                Logger2.log(TAG, "Single tap")
                presenter?.showVideoFullScreen(comment)
                return true
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                Logger2.log(TAG, "Double tap")
                likeCommentOnDoubleTap(comment)
                return true
            }
        })

        clickable.setOnTouchListener { _, event ->
            return@setOnTouchListener gestureDetector.onTouchEvent(event)
        }
    }

    override fun render(
        position: Int,
        items: List<ReportCommentItemUiModel>?,
        report: Report?,
        presenter: ReportDetailPresenter?
    ) {
        // Base binding runs first. Adapter position 2 maps to items[0]; positions 0 and 1 give
        // negative indexes, which getOrNull turns into null, so nothing more is bound.
        super.render(position, items, report, presenter)

        // comments start after the first two adapter positions
        items?.getOrNull(position - 2)?.let { uiModel ->
            uiModel.legacyCommentOrNull()?.let { comment ->
                this.comment = comment

                Logger2.debug("DEBUG", "comment: $comment")

                // Throws if the comment has no media objects.
                val media: Media = comment.mediaObjects[0]

                loadThumb(getThumbPath(media))
                if (comment.hidden)
                    loadHiddenImage()

                val uploadingDrawable = ResourcesCompat.getDrawable(
                    progressBar.context.resources,
                    R.drawable.uploading_progress,
                    null
                )
                progressBar.progressDrawable = uploadingDrawable
                // True for every state except UPLOADING, so the upload overlay shows only while
                // uploading.
                val isGone = comment.state != Comment.State.UPLOADING
                uploading.isVisible = !isGone

                val isErrorSending = comment.isErrorSending
                val isPreparingVideo = comment.state == Comment.State.PREPARING
                preparingVideo.isVisible = isPreparingVideo
                notSentLayout.isVisible = isErrorSending

                // The margin appears only when no upload, preparing or error indicator is shown
                // and the comment is not deleted.
                margin.isVisible = isGone && !isErrorSending && !isPreparingVideo && !comment.deleted

                // Preparing or failed comments lose their tap target and get a white overlay.
                // Their duration is computed here on the main thread and cached, so
                // setVideoDuration reuses it.
                if (comment.state == Comment.State.PREPARING || comment.isErrorSending) {
                    clickable.visibility = View.GONE
                    whiteFilter.visibility = View.VISIBLE
                    videoLengthCache = comment.mediaObjects[0].durationValue
                    videoLength.text = videoLengthCache
                    videoLength.visibility = View.VISIBLE
                } else if (comment.isErrorSending) {
                } else {
                    // Cleared so the next thumbnail load recomputes the length for this comment
                    // rather than reusing one from a previous binding.
                    videoLengthCache = null
                    clickable.visibility = View.VISIBLE
                    whiteFilter.visibility = View.GONE
                }

                errorLoadLayout.setOnClickListener {
                    // adapterPosition is read when the click happens, so it reflects the row's
                    // current position.
                    actions.onRetryLoadImage(adapterPosition)
                }
                notSentLayout.setOnClickListener {
                    val appMediaPaths = AppMediaDirectories.getAppMediaPaths(itemView.context)
                    // A resend happens only when both image and video directories are available;
                    // otherwise the click does nothing.
                    if (appMediaPaths.hasBothPaths()) {
                        presenter?.resendComment(
                            picturesPath = requireNotNull(appMediaPaths.images),
                            videosDir = requireNotNull(appMediaPaths.videos),
                            comment = this.comment
                        )
                    }
                }
                // Reattached on each render, replacing the previous touch listener on the
                // clickable view.
                setVideoListeners(presenter)
            }
        }
    }

    companion object {
        private const val TAG = "Multimedia video comment"
    }
}
