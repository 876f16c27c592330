/*
 * Shows one media item in a Fresco drawee, with overlay layouts for uploading, loading, error and
 * loaded states. The item and the user are read from the arguments written by newInstance.
 * onViewCreated shows the uploading overlay with the user's name until the media is ready, and
 * otherwise calls loadMedia. loadMedia builds the URL from MediaUrls.baseUrl() plus the media name
 * and hands it to setImageUri, whose controller listener switches overlays on failure,
 * intermediate image and final image. Taps on the image go to the host's Actions, and update sets
 * the media status and reloads.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore
import cl.lorviria.shared.data.database.entities.reports.User
import cl.lorviria.shared.data.models.common.Media

import app.ui.binding.ReportDetailMediaPreviewBinding

import util.Logger
import util.MediaUrls

import app.crash.CrashReporter

import com.facebook.imagepipeline.request.ImageRequestBuilder

import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.drawee.controller.BaseControllerListener

class ReportDetailMediaPreviewFragment : Fragment() {

    /**
     * Set from the attaching context, so the hosting Activity must implement Actions or onAttach
     * throws ClassCastException.
     */
    private lateinit var actions: Actions
    private var media: Media? = null
    /**
     * Non-null only between onCreateView and onDestroyView; methods that read it return early when
     * it is null, so they do nothing once the view is gone.
     */
    private var binding: ReportDetailMediaPreviewBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            actions = context as Actions
        } catch (e: ClassCastException) {
            throw ClassCastException("Parent activity must implement Actions listener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ReportDetailMediaPreviewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { binding ->
            this.media = arguments?.getSerializable(EXTRA_ITEM) as? Media
            binding.simpleDraweeView.setOnClickListener {
                media?.let { mediaObj -> actions.onTapImage(mediaObj) }
            }
            val user = arguments?.getSerializable(EXTRA_USER) as? User
            user?.let {
                // An empty first name is replaced with the anonymous nickname before it is shown.
                if (user.first_name.isEmpty()) {
                    user.first_name = getString(R.string.anonymous_user_nickname)
                }
                // When the user id matches AuthenticationStore's user, the stored first name is
                // shown instead of the one in the arguments.
                val firstName = if (user.id == AuthenticationStore.getUserId()) AuthenticationStore.getFirstName() else user.first_name
                binding.uploadingText.text = getString(R.string.report_detail_media_loading, firstName)
            }
            // A null media and a media that is not ready both take the uploading branch.
            if (media?.isReady() == true) {
                loadMedia()
            } else {
                binding.uploadingLayout.visibility = View.VISIBLE
                binding.errorLayout.visibility = View.GONE
                binding.mediaProgress.visibility = View.VISIBLE
                binding.loadingLayout.visibility = View.GONE
            }

            // The error overlay acts as a retry control by calling loadMedia again.
            binding.errorLayout.setOnClickListener {
                loadMedia()
            }
        }
    }

    private fun loadMedia() {
        val binding = this.binding ?: return
        binding.mediaProgress.visibility = View.VISIBLE
        binding.loadingLayout.visibility = View.VISIBLE
        binding.uploadingLayout.visibility = View.GONE
        binding.errorLayout.visibility = View.GONE
        binding.shadow.visibility = View.GONE

        try {
            // A null media or a URL failure lands in the catch below, which shows the error
            // overlay instead of the loading one.
            setImageUri(Uri.parse(MediaUrls.baseUrl() + media!!.name))
        } catch (error: Exception) {
            Logger.logError("ReportDetailMediapreviewFragment", error.message)
            error.printStackTrace()
            binding.errorLayout.visibility = View.VISIBLE
            binding.loadingLayout.visibility = View.GONE
            binding.shadow.visibility = View.GONE
            binding.mediaProgress.visibility = View.GONE
        }

    }

    fun update() {
        media?.let{
            // The status is overwritten before the reload; loadMedia does not check the status, so
            // the reload happens either way.
            it.status = "3"
            loadMedia()
        }
    }

    private fun setImageUri(uri: Uri) {
        val binding = this.binding ?: return

        val request = ImageRequestBuilder.newBuilderWithSource(uri)
            .setProgressiveRenderingEnabled(true)
            .build()
        val controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
            .setImageRequest(request)
            .setAutoPlayAnimations(true)
            .setControllerListener(object : BaseControllerListener<ImageInfo>() {
                // Shows the error overlay, whose click listener retries, and passes the throwable
                // to CrashReporter when one is given.
                override fun onFailure(id: String?, throwable: Throwable?) {
                    super.onFailure(id, throwable)
                    binding.errorLayout.visibility = View.VISIBLE
                    binding.loadingLayout.visibility = View.GONE
                    binding.shadow.visibility = View.GONE
                    binding.mediaProgress.visibility = View.GONE
                    throwable?.let {
                        CrashReporter.logThrowable(it)
                    }
                }

                override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                    super.onFinalImageSet(id, imageInfo, animatable)
                    binding.shadow.visibility = View.VISIBLE
                    binding.loadingLayout.visibility = View.GONE
                    binding.mediaProgress.visibility = View.GONE
                }

                override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
                    super.onIntermediateImageSet(id, imageInfo)
                    binding.loadingLayout.visibility = View.GONE
                    binding.shadow.visibility = View.VISIBLE
                    binding.mediaProgress.visibility = View.GONE
                }

            })
            .build()
        binding.simpleDraweeView.controller = controller
    }

    interface Actions {
        fun onTapImage(media: Media)
    }

    companion object {
        private const val EXTRA_ITEM = "item"
        private const val EXTRA_USER = "user"

        /**
         * Both values are stored as Serializable under the keys that onViewCreated reads back, so
         * Media and User must be Serializable.
         */
        fun newInstance(item: Media, user: User): ReportDetailMediaPreviewFragment {
            val args = Bundle()
            args.putSerializable(EXTRA_ITEM, item)
            args.putSerializable(EXTRA_USER, user)
            val fragment = ReportDetailMediaPreviewFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
