/*
 * Shows one Media item as a full-screen dialog inside a Toro player container. newInstance stores
 * the media as a Serializable argument, and onViewCreated reads it back. It then builds a
 * FullScreenVideoAdapter and installs it both as the container's adapter and as its cache manager.
 * The view binding exists only between onCreateView and onDestroyView.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report.media.preview.fullscreenvideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.shared.data.models.common.Media
import app.ui.binding.FullscreenVideoBinding

class FullScreenVideoFragment : AppCompatDialogFragment() {

    companion object {
        const val TAG = "fullscreen_video"
        private const val ARG_EXTRA_BASE_VIDEO = "videos:base_video"

        fun newInstance(media: Media): FullScreenVideoFragment {
            val args = Bundle()
            args.putSerializable(ARG_EXTRA_BASE_VIDEO, media)
            val fragment = FullScreenVideoFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Nulled in onDestroyView so the fragment does not keep the destroyed view hierarchy.
     */
    private var binding: FullscreenVideoBinding? = null

    override fun getTheme(): Int {
        return R.style.Toro_Theme_Board
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FullscreenVideoBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the argument is missing or is not a Media, the method returns and the container stays
        // empty.
        val media = arguments?.getSerializable(ARG_EXTRA_BASE_VIDEO) as? Media ?: return
        val adapter = FullScreenVideoAdapter(media)
        binding?.container?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
            // The same adapter object acts as cache manager, keying its one item by the media.
            setCacheManager(adapter)
        }
    }
}
