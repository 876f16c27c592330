/*
 * Shows one report media file in a Fresco image view, fetched from the base media URL plus the
 * media name taken from the fragment arguments. onViewCreated starts a pulsing loading overlay and
 * calls loadMedia. The image controller's listener then switches between the loading overlay, the
 * shadow and the error layout as the image arrives or fails. Tapping the error layout, or calling
 * update, runs loadMedia again. Listener callbacks check isFragmentReady and go through nullable
 * bindings, so a load that ends after the view is destroyed changes nothing.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report.detail.media

import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.fragment.app.Fragment
import cl.lorviria.shared.data.database.entities.reports.User
import cl.lorviria.shared.data.models.common.Media
import com.facebook.imagepipeline.request.ImageRequestBuilder
import app.ui.binding.LoadingOverlayBinding
import app.ui.binding.MediaPreviewBinding
import com.facebook.imagepipeline.image.ImageInfo
import util.MediaUrls
import app.util.isFragmentReady
import com.facebook.drawee.controller.BaseControllerListener

class DetailMediaPreviewFragment : Fragment() {

    companion object {
        private const val EXTRA_ITEM = "item"
        private const val EXTRA_IS_INITIAL = "is_initial"
        const val EXTRA_USER = "user"

        /**
         * The item and the user are stored as Serializable extras; onViewCreated reads the item
         * back under EXTRA_ITEM.
         */
        fun newInstance(item: Media, isInitial: Boolean, user: User): DetailMediaPreviewFragment {
            val bundle = Bundle()
            bundle.putSerializable(EXTRA_ITEM, item)
            bundle.putBoolean(EXTRA_IS_INITIAL, isInitial)
            bundle.putSerializable(EXTRA_USER, user)

            val fragment = DetailMediaPreviewFragment()
            fragment.arguments = bundle

            return fragment
        }
    }

    private var media: Media? = null
    private var binding: MediaPreviewBinding? = null
    private var loadingBinding: LoadingOverlayBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MediaPreviewBinding.inflate(inflater, container, false)
        // The overlay binding is bound to the preview layout's own root, so the loading views are
        // looked up inside the same inflated hierarchy.
        loadingBinding = binding?.root?.let { LoadingOverlayBinding.bind(it) }
        return binding?.root
    }

    /**
     * Clearing both bindings makes late Fresco callbacks and retries fall through their null-safe
     * calls instead of touching a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        loadingBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The argument is read again each time the view is created. A missing or non-Media value
        // leaves media null.
        media = arguments?.getSerializable(EXTRA_ITEM) as? Media
        animateLoading()
        loadMedia()
        binding?.errorLayout?.setOnClickListener { loadMedia() }
    }

    /**
     * The alpha pulses from 0.25 to 1.0 over 1000 ms and repeats without end. Both views share one
     * Animation object, so the icon and the text fade in step.
     */
    private fun animateLoading() {
        loadingBinding?.let {
            val minValue = 0.25f
            val maxValue = 1.0f

            val anim = AlphaAnimation(minValue, maxValue)
            anim.duration = 1000

            anim.repeatCount = Animation.INFINITE

            it.loadingIcon.setAnimation(anim)
            it.loadingText.setAnimation(anim)

            anim.start()
        }
    }

    private fun loadMedia() {
        loadingBinding?.loadingContainer?.visibility = View.VISIBLE
        binding?.errorLayout?.visibility = View.GONE

        val mediaUrl = MediaUrls.baseUrl().plus(media?.name)
        // If parsing throws, the method returns early and the loading overlay stays visible with
        // the error layout hidden.
        val uri = runCatching { Uri.parse(mediaUrl) }.getOrNull() ?: return
        val request = ImageRequestBuilder
            .newBuilderWithSource(uri)
            .setProgressiveRenderingEnabled(true)
            .build()

        val controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
            .setImageRequest(request)
            .setAutoPlayAnimations(true)
            .setControllerListener(object : BaseControllerListener<ImageInfo>() {
                override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
                    super.onFinalImageSet(id, imageInfo, animatable)

                    if (!isFragmentReady()) return

                    binding?.shadow?.visibility = View.VISIBLE
                    loadingBinding?.loadingContainer?.visibility = View.GONE
                    super.onFinalImageSet(id, imageInfo, animatable)
                    // The photo view is resized to the decoded image's width and height in pixels.
                    imageInfo?.let { binding?.photo?.update(it.width, it.height) }
                }

                override fun onFailure(id: String, throwable: Throwable) {
                    super.onFailure(id, throwable)

                    if (!isFragmentReady()) return

                    // The error layout is visible only here, and its click listener from
                    // onViewCreated retries the load.
                    binding?.errorLayout?.visibility = View.VISIBLE
                    binding?.shadow?.visibility = View.GONE
                }

                override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
                    super.onIntermediateImageSet(id, imageInfo)

                    if (!isFragmentReady()) return

                    loadingBinding?.loadingContainer?.visibility = View.GONE
                    binding?.shadow?.visibility = View.VISIBLE
                }
            })
            .build()

        binding?.photo?.setController(controller)
    }

    /**
     * Sets the held media's status string to "3" and then reloads. Does nothing if no media was
     * read from the arguments.
     */
    fun update() {
        media?.let {
            it.status = "3"
            loadMedia()
        }
    }

}
