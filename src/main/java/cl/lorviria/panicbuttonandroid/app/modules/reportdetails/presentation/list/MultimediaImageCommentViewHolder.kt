/*
 * Binds one image comment row in a report's comment list. render looks up the comment for the
 * adapter position, clears the cached bitmap and loads the first media object through Fresco. That
 * load both fills the drawee view and decodes a separate bitmap copy into commentImageBitmap,
 * which the tap handlers pass to actions.onClickViewMultimedia. Hidden comments also get a blurred
 * copy through Glide. render must run before any loader or listener, because they all read the
 * lateinit comment.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.list

import android.graphics.Bitmap
import android.net.Uri
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.core.content.res.ResourcesCompat
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.models.fullPathForComments
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.ReportCommentItemUiModel
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.ReportDetailPresenter
import cl.lorviria.shared.data.database.entities.Comment
import cl.lorviria.shared.data.database.entities.reports.Report
import cl.lorviria.shared.data.models.common.Media
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import jp.wasabeef.glide.transformations.BlurTransformation
import app.util.Logger2
import app.media2.AppMediaDirectories

class MultimediaImageCommentViewHolder(
    itemView: View,
    actions: CommentsAndThanksAdapter.Actions
): BaseCommentViewHolder(itemView, actions) {

    private val commentImage: SimpleDraweeView = itemView.findViewById(R.id.comment_image)
    private val openImage: ImageView = itemView.findViewById(R.id.open_image)
    private val uploading: View = itemView.findViewById(R.id.uploading)
    private val margin: View = itemView.findViewById(R.id.margin)

    private val imageHidden: ImageView = itemView.findViewById(R.id.image_comment_hidden)
    private val errorLoadLayout: RelativeLayout = itemView.findViewById(R.id.report_comment_error_load_layout)
    private val progressBar: ProgressBar = itemView.findViewById(R.id.progress)
    private val notSentLayout: View = itemView.findViewById(R.id.not_sent)

    /**
     * Holds a copy of the decoded image for the bound comment. It stays null until the fetch
     * finishes, and a tap before that passes null.
     */
    var commentImageBitmap: Bitmap? = null
    /**
     * Set only by render. Reading it before the first successful render throws
     * UninitializedPropertyAccessException.
     */
    lateinit var comment: Comment

    private fun loadHiddenImage() {
        // BlurTransformation(50, 4) uses blur radius 50 and sampling 4. This only loads into
        // imageHidden and does not change any visibility.
        Glide.with(imageHidden)
            .load((comment.mediaObjects[0] as Media).fullPathForComments)
            .apply(RequestOptions.bitmapTransform(BlurTransformation(50, 4)))
            .into(imageHidden)
    }

    private fun loadImage() {
        // Expects at least one media object, with the first being a Media. An empty list or
        // another type throws here.
        val media = comment.mediaObjects[0] as Media

        if (media.isLocal) {
            loadLocalMediaWithFresco()
        } else {
            loadRemoteMediaWithFresco()
        }
    }

    private fun loadLocalMediaWithFresco() {
        val media = comment.mediaObjects[0] as Media
        // The holder is recycled, so the async callback compares against this captured reference.
        // A bitmap from an earlier binding is then never stored for a newer comment.
        val boundComment = comment

        // Local paths are turned into a file URI, while the remote variant parses the path
        // unchanged.
        val imageRequest = ImageRequestBuilder.newBuilderWithSource(
            Uri.parse("file://${media.fullPathForComments}")
        )
            .setProgressiveRenderingEnabled(true)
            .build()

        val imagePipeline = Fresco.getImagePipeline()
        // This fetch is separate from the drawee controller below. It exists only to get a Bitmap
        // for commentImageBitmap.
        val dataSource = imagePipeline.fetchDecodedImage(imageRequest, this)

        dataSource.subscribe(object : BaseBitmapDataSubscriber() {
            override fun onNewResultImpl(image: Bitmap?) {
                // With progressive rendering, partial images can arrive first. Only the finished
                // result is used.
                if (dataSource.isFinished()) {
                    if (image != null) {
                        try {
                            // The pipeline's bitmap is only valid during this callback, so a copy
                            // is kept instead of the original.
                            if (comment === boundComment) commentImageBitmap = Bitmap.createBitmap(image)
                        } catch (t: Throwable) {
                            Logger2.logError( "MultimediaImageCommentViewHolder", "Exception: ${t.message}")
                        }
                        // The data source is closed once a final non-null image has been handled,
                        // or in onFailureImpl on failure.
                        dataSource.close()
                    }
                }
            }

            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                dataSource.close()
            }
        }, com.facebook.common.executors.CallerThreadExecutor.getInstance())

        // The displayed image comes from this controller, built on the same request. Animated
        // images play automatically.
        val controller = Fresco.newDraweeControllerBuilder()
            .setImageRequest(imageRequest)
            .setAutoPlayAnimations(true) as PipelineDraweeControllerBuilder

        // A display failure replaces the row content with the error layout. The retry click then
        // goes through onRetryLoadImage.
        val listener = object : BaseControllerListener<ImageInfo>() {
            override fun onFailure(id: String?, throwable: Throwable?) {
                super.onFailure(id, throwable)
                showErrorLoadLayout()
            }
        }

        controller.setControllerListener(listener)

        commentImage.controller = controller.build()
    }

    private fun loadRemoteMediaWithFresco() {
        // Same flow as the local loader. Only the URI differs: the path is used as a remote URI
        // without a file prefix.
        val media = comment.mediaObjects[0] as Media
        val boundComment = comment

        val imageRequest = ImageRequestBuilder.newBuilderWithSource(
            Uri.parse(media.fullPathForComments)
        )
            .setProgressiveRenderingEnabled(true)
            .build()

        val imagePipeline = Fresco.getImagePipeline()
        val dataSource = imagePipeline.fetchDecodedImage(imageRequest, this)

        dataSource.subscribe(object : BaseBitmapDataSubscriber() {
            override fun onNewResultImpl(image: Bitmap?) {
                if (dataSource.isFinished()) {
                    if (image != null) {
                        try {
                            if (comment === boundComment) commentImageBitmap = Bitmap.createBitmap(image)
                        } catch (t: Throwable) {
                            Logger2.logError( "MultimediaImageCommentViewHolder", "Exception: ${t.message}")
                        }

                        dataSource.close()
                    }
                }
            }

            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                dataSource.close()
            }
        }, com.facebook.common.executors.CallerThreadExecutor.getInstance())

        val controller = Fresco.newDraweeControllerBuilder()
            .setImageRequest(imageRequest)
            .setAutoPlayAnimations(true) as PipelineDraweeControllerBuilder

        val listener = object : BaseControllerListener<ImageInfo>() {
            override fun onFailure(id: String?, throwable: Throwable?) {
                super.onFailure(id, throwable)
                showErrorLoadLayout()
            }
        }

        controller.setControllerListener(listener)

        commentImage.controller = controller.build()
    }

    private fun setImageListeners() {
        // The detector separates taps: double tap likes the comment, and a confirmed single tap
        // opens the media viewer. A single tap is reported only after the double-tap window
        // passes.
        val gestureDetector = GestureDetector(openImage.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                Logger2.logEvent("Multimedia image comment", "Double tap")
                likeCommentOnDoubleTap(comment)
                return true
            }

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                Logger2.logEvent("Multimedia image comment", "Single tap")
                actions.onClickViewMultimedia(comment, commentImageBitmap)
                return true
            }

            // Returning true on down lets the detector receive the rest of the gesture.
            override fun onDown(e: MotionEvent): Boolean = true
        })

        // The handlers read comment and commentImageBitmap when the tap happens, so they act on
        // the current binding.
        commentImage.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
        }

        // openImage opens the viewer on a plain click, with no double-tap handling.
        openImage.setOnClickListener {
            actions.onClickViewMultimedia(comment, commentImageBitmap)
        }
    }

    private fun showErrorLoadLayout() {
        // commentLayout comes from the base holder and is hidden so the error layout takes its
        // place.
        commentLayout.visibility = View.GONE
        errorLoadLayout.visibility = View.VISIBLE
    }

    override fun render(
        position: Int,
        listItems: List<ReportCommentItemUiModel>?,
        report: Report?,
        presenter: ReportDetailPresenter?
    ) {
        // The base render runs first, before this holder sets its own state.
        super.render(position, listItems, report, presenter)

        // Adapter positions are two ahead of the indices in listItems
        val comment =
            listItems?.getOrNull(position - 2)
                ?.legacyCommentOrNull()
                ?: return

        this.comment = comment
        // Clears the bitmap from an earlier binding, so a tap before the new load finishes passes
        // null instead of the old image.
        commentImageBitmap = null

        loadImage()

        // For hidden comments, the blurred image loads in addition to the normal image, not
        // instead of it.
        if (comment.hidden)
            loadHiddenImage()

        val drawable = ResourcesCompat.getDrawable(progressBar.context.resources, R.drawable.uploading_progress, null)
        progressBar.progressDrawable = drawable

        val uploadingVisibility = if (comment.state == Comment.State.UPLOADING) View.VISIBLE else View.GONE
        uploading.visibility = uploadingVisibility

        val errorSendingVisibility = if (comment.isErrorSending) View.VISIBLE else View.GONE
        notSentLayout.visibility = errorSendingVisibility

        // The margin shows only when the comment is not uploading, not failed to send and not
        // deleted.
        val marginVisibility = if (uploadingVisibility == View.VISIBLE || errorSendingVisibility == View.VISIBLE || this.comment.deleted)
            View.GONE
        else View.VISIBLE
        margin.visibility = marginVisibility

        errorLoadLayout.setOnClickListener(View.OnClickListener {
            // adapterPosition is read when the click happens, not when render runs.
            actions.onRetryLoadImage(adapterPosition)
        })

        notSentLayout.setOnClickListener {
            val appMediaPaths = AppMediaDirectories.getAppMediaPaths(itemView.context)
            // The resend happens only when both the image and video directories are available.
            // Otherwise the click does nothing.
            if (appMediaPaths.hasBothPaths()) {
                val imageDir = appMediaPaths.images ?: throw IllegalArgumentException("Required value was null.")
                val videoDir = appMediaPaths.videos ?: throw IllegalArgumentException("Required value was null.")
                presenter?.resendComment(imageDir, videoDir, this.comment)
            }
        }

        // Listeners are attached again on every render. Each one reads the comment field at event
        // time.
        setImageListeners()
    }
}
