/*
 * Shows one media item on a pager page: a still image through Glide, or a video through ExoPlayer.
 * The item travels in the fragment arguments from newInstance and is read back in onViewCreated,
 * before onResume can touch it. For videos the player is built by setupPlayer when the fragment
 * resumes or becomes the visible page. It is released on pause or when the page is hidden, and its
 * position is kept so preparePlayer can seek back. setActions must run before the image is tapped,
 * since actions is lateinit.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report.media.preview

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import databinding.MediaPreviewBinding

import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.ui.report.media.MediaObject

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

class MediaPreviewFragment : Fragment() {

    companion object {
        /**
         * Bundle key shared by newInstance, which writes the item, and onViewCreated, which reads
         * it back.
         */
        private const val EXTRA_ITEM = "item"

        /**
         * The item goes through arguments rather than a constructor, so it is restored when the
         * system recreates the fragment; MediaObject must therefore be Serializable.
         */
        fun newInstance(item: MediaObject): MediaPreviewFragment {
            val fragment = MediaPreviewFragment()
            val args = Bundle()
            args.putSerializable(EXTRA_ITEM, item)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment does not hold a destroyed
     * view; every use goes through a safe call.
     */
    private var binding: MediaPreviewBinding? = null

    /**
     * Non-null only between setupPlayer and releasePlayer; setupPlayer treats null as the signal
     * to build a new player.
     */
    private var player: SimpleExoPlayer? = null

    /**
     * Milliseconds saved by releasePlayer; preparePlayer seeks here only when it is above zero, so
     * zero means start from the beginning.
     */
    private var playbackPosition: Long = 0
    private var currentWindow: Int = 0

    private lateinit var mediaObject: MediaObject

    private lateinit var actions: Actions

    fun setActions(actions: Actions) {
        this.actions = actions
    }

    private fun preparePlayer() {
        // Wraps the item's path in a progressive (single-file) source, with a user agent built
        // from the app name.
        val dataSourceFactory = DefaultDataSourceFactory(activity,
                Util.getUserAgent(context, getString(R.string.app_name)))
        val mediaSource = ProgressiveMediaSource
                .Factory(dataSourceFactory)
                .createMediaSource(Uri.parse(mediaObject.path))
        player?.prepare(mediaSource)
        // A position above zero means the player was released earlier, so it seeks back there and
        // resumes only on the visible page. A fresh player starts paused unless setupPlayer marked it to play.
        if (playbackPosition > 0) {
            player?.seekTo(playbackPosition)
            player?.playWhenReady = userVisibleHint
        }
    }

    private fun releasePlayer() {
        // The position is read before release, because the player cannot report it afterwards; the
        // next preparePlayer resumes from it.
        player?.let {
            playbackPosition = it.currentPosition
            currentWindow = it.currentWindowIndex
        }
        player?.release()
        // Clearing the reference lets the next setupPlayer call build a fresh player.
        player = null
    }

    private fun setupAnimation(mediaObject: MediaObject) {
        binding?.let {
            // Videos reveal the player view and other items reveal the image view; both start
            // hidden in the layout unless shown here.
            if (mediaObject.isVideo) {
                it.playerView.visibility = View.VISIBLE
            } else {
                it.image.visibility = View.VISIBLE
                setupImage(mediaObject)
            }

            // This load runs for both kinds of item, and for images it follows setupImage. Glide
            // replaces an earlier request on the same target, so this fitCenter request is the one
            // the image ends up showing.
            Glide
                    .with(this)
                    .load(mediaObject.path)
                    .apply(RequestOptions()
                            .fitCenter()
                            .dontAnimate()
                            .dontTransform()
                    )
                    .into(it.image)
        }
    }

    private fun setupImage(mediaObject: MediaObject) {
        binding?.image?.let {
            Glide
                    .with(this)
                    .load(mediaObject.path)
                    .apply(RequestOptions()
                            .centerCrop()
                            .dontAnimate()
                            .dontTransform()
                    )
                    .into(it)
        }
    }

    /**
     * The null and isVideo checks make repeated calls from onResume and setUserVisibleHint
     * harmless, so at most one player exists per fragment.
     */
    private fun setupPlayer() {
        if (player == null) {
            if (mediaObject.isVideo) {
                val bandwidthMeter = DefaultBandwidthMeter()
                val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory(bandwidthMeter)
                val trackSelector = DefaultTrackSelector(videoTrackSelectionFactory)
                val player = ExoPlayerFactory.newSimpleInstance(activity, trackSelector)
                // Only the page the user sees starts playing; neighbouring pages that the pager
                // builds ahead of time stay paused.
                if (userVisibleHint) {
                    player.playWhenReady = true
                }
                this.player = player
                // The player is attached to the view before preparePlayer, so the first frames
                // render into it.
                binding?.playerView?.player = player
                preparePlayer()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = MediaPreviewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Releasing on pause frees the decoder; onResume rebuilds the player at the saved
        // position.
        releasePlayer()
    }

    override fun onResume() {
        super.onResume()
        if (mediaObject.isVideo) {
            setupPlayer()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if the item is absent, which cannot happen for fragments built through
        // newInstance.
        mediaObject = arguments?.getSerializable(EXTRA_ITEM) as MediaObject

        binding?.image?.setOnClickListener {
            actions.onTapImage(mediaObject)
        }

        setupAnimation(mediaObject)
    }

    /**
     * The pager calls this on page changes: leaving a page releases its player, and showing it
     * rebuilds one. The activity check skips calls made before the fragment is attached.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            releasePlayer()
        } else if (activity != null) {
            setupPlayer()
        }
    }

    /**
     * Host callback for taps on the image, supplied through setActions.
     */
    interface Actions {
        fun onTapImage(mediaObject: MediaObject)
    }
}
