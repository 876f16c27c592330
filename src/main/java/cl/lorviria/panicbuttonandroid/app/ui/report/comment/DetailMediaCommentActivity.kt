/*
 * Shows a comment's image full screen behind a pulsing loading overlay and lets the user share it.
 * The Comment and an optional image Uri arrive as intent extras. With a Uri, the image is decoded
 * from the content resolver; otherwise Glide fetches the comment's first media object and the
 * bitmap is kept for sharing. Any exception during setup in onCreate closes the screen.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report.comment

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

import androidx.appcompat.app.AppCompatActivity

import cl.lorviria.panicbuttonandroid.app.models.fullPathForComments
import cl.lorviria.shared.data.database.entities.Comment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

import app.ui.binding.LoadingOverlayBinding
import app.ui.binding.MediaCommentBinding

import app.util.saveBitmapToTempFile

class DetailMediaCommentActivity : AppCompatActivity() {

    private lateinit var comment: Comment
    private lateinit var binding: MediaCommentBinding
    private lateinit var loadingBinding: LoadingOverlayBinding
    /**
     * Set only from EXTRA_BITMAP; when it is non-null, loadImage and shareImage both take the
     * local-image path.
     */
    private var bitmapUri: Uri? = null
    /**
     * Assigned only once Glide delivers the bitmap, so shareImage checks isInitialized before
     * using it.
     */
    private lateinit var imageBitmap: Bitmap

    private fun animateLoading() {
        // Fades from 25% to full opacity over one second and repeats until the overlay is hidden.
        val alphaAnimation = AlphaAnimation(0.25f, 1.0f)
        alphaAnimation.duration = 1000
        alphaAnimation.repeatCount = Animation.INFINITE

        loadingBinding.loadingIcon.animation = alphaAnimation
        loadingBinding.loadingText.animation = alphaAnimation

        alphaAnimation.start()
    }

    private fun loadImage() {
        if (bitmapUri == null) {
            // Only the first media object is shown; a null entry skips loading and leaves the
            // overlay visible.
            comment.mediaObjects[0]?.let {
                val requestListener = object : RequestListener<Bitmap> {

                    override fun onResourceReady(
                        resource: Bitmap?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        loadingBinding.loadingContainer.visibility = View.GONE
                        this@DetailMediaCommentActivity.imageBitmap = resource!!
                        binding.commentImage.setImageBitmap(this@DetailMediaCommentActivity.imageBitmap)
                        // Returning true tells Glide this listener has handled the result, so
                        // Glide does not set the image itself; the lines above do that instead.
                        return true
                    }

                    // Returning false lets Glide handle the failure in its usual way; the loading
                    // overlay stays visible.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        isFirstResource: Boolean
                    ) = false
                }

                Glide.with(this)
                    .asBitmap()
                    .load(it.fullPathForComments)
                    .apply(RequestOptions().fitCenter().dontAnimate().dontTransform())
                    .listener(requestListener)
                    .into(binding.commentImage)
            }
        } else {
            loadingBinding.loadingContainer.visibility = View.GONE
            // Decoded synchronously inside onCreate, so a failure here is caught there and closes
            // the screen.
            val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, bitmapUri)
            binding.commentImage.setImageBitmap(bitmap)
        }
    }

    private fun parseArguments() {
        comment = intent.getSerializableExtra(EXTRA_COMMENT) as Comment

        if (intent.hasExtra(EXTRA_BITMAP)) {
            bitmapUri = intent.getParcelableExtra<Uri>(EXTRA_BITMAP)
        }
    }

    private fun setupListeners() {
        binding.back.setOnClickListener { onBackPressed() }
        binding.close.setOnClickListener { onBackPressed() }
        binding.share.setOnClickListener { shareImage() }
    }

    private fun shareImage() {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "image/*"

        if (bitmapUri == null) {
            if (!::imageBitmap.isInitialized) return
            shareIntent.putExtra(
                Intent.EXTRA_STREAM,
                imageBitmap.saveBitmapToTempFile(this)
            )
        } else {
            shareIntent.putExtra(Intent.EXTRA_STREAM, bitmapUri)
        }

        startActivity(Intent.createChooser(shareIntent, ""))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MediaCommentBinding.inflate(layoutInflater)
        // The overlay views are part of the same root layout, so they are bound from it rather
        // than inflated separately.
        loadingBinding = LoadingOverlayBinding.bind(binding.root)
        setContentView(binding.root)

        // Order matters: parseArguments must set comment and bitmapUri before loadImage reads
        // them, and any throw abandons the screen.
        try {
            animateLoading()
            parseArguments()
            loadImage()
            setupListeners()
        } catch (e: Throwable) {
            onBackPressed()
        }
    }

    companion object {
        const val EXTRA_COMMENT = "EXTRA_COMMENT"
        const val EXTRA_BITMAP = "EXTRA_BITMAP"
    }
}
