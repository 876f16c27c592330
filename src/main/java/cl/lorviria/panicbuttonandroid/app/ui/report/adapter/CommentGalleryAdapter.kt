/*
 * Shows a gallery of MediaObject items in a RecyclerView, choosing an image, video or library row
 * for each position and passing taps, long presses and send taps to the Actions callback. Whether
 * a row shows as selected follows the Boolean that onMediaObjectClicked returns, and bind restores
 * it from mediaObject.selected. Video rows implement ToroPlayer so a Toro Container can pick which
 * one plays. initialize builds an ExoPlayerViewHelper once, wantsToPlay and getPlayerOrder steer
 * the choice, and release removes the helper, the countdown runnable and the player listener. The
 * last position is always the library row, whatever MediaObject is stored there.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report.adapter

import android.net.Uri
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView

import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.bl.MainApplication
import cl.lorviria.panicbuttonandroid.app.ui.report.media.MediaObject

import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.ui.PlayerView

import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline

import im.ene.toro.media.PlaybackInfo
import im.ene.toro.media.VolumeInfo
import im.ene.toro.widget.Container

import im.ene.toro.widget.PlayerSelector
import im.ene.toro.ToroPlayer
import im.ene.toro.ToroUtils

import im.ene.toro.exoplayer.ExoPlayerViewHelper

import im.ene.toro.helper.ToroPlayerHelper

import com.google.android.exoplayer2.trackselection.TrackSelectionArray

class CommentGalleryAdapter(
    val mediaObjects: ArrayList<MediaObject>,
    val clickListener: Actions
) : RecyclerView.Adapter<CommentGalleryAdapter.CommentGalleryViewHolder>() {

    /**
     * The view types are layout resource ids, so onCreateViewHolder can inflate viewType directly
     * and then pick a holder class by comparing it.
     */
    companion object {
        private val IMAGE_ITEM = R.layout.comment_gallery_image_item
        private val VIDEO_ITEM = R.layout.comment_gallery_video_item
        private val LIBRARY_ITEM = R.layout.comment_gallery_library_item
    }

    interface Actions {
        /**
         * The returned value decides whether the row shows its selected group (true) or hides it
         * (false).
         */
        fun onMediaObjectClicked(position: Int, mediaObject: MediaObject) : Boolean
        fun onMediaObjectLongClicked(position: Int)
        fun onLibrary()
        fun onSend(position: Int, mediaObject: MediaObject)
    }

    abstract class CommentGalleryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(mediaObject: MediaObject)
    }

    /**
     * Declared inner so it can reach the adapter's clickListener.
     */
    inner class ImageViewHolder(itemView: View) : CommentGalleryViewHolder(itemView), View.OnLongClickListener {
        private val image = itemView.findViewById<ImageView>(R.id.image)
        private val send = itemView.findViewById<ImageView>(R.id.send)
        private val selectedGroup = itemView.findViewById<Group>(R.id.selected)

        override fun bind(mediaObject: MediaObject) {
            Glide.with(image).load(mediaObject.path).into(image)

            image.setOnClickListener {
                // adapterPosition is read when the tap happens rather than at bind time, so it
                // reflects any moves since the row was bound.
                if (clickListener.onMediaObjectClicked(adapterPosition, mediaObject)) {
                    selectedGroup.visibility = View.VISIBLE
                } else {
                    selectedGroup.visibility = View.GONE
                }
            }

            image.setOnLongClickListener(this)

            // Recycled views keep the previous item's visibility, so selection is set explicitly
            // from the model on every bind.
            if (mediaObject.selected) {
                selectedGroup.visibility = View.VISIBLE
            } else {
                selectedGroup.visibility = View.GONE
            }

            send.setOnClickListener {
                clickListener.onSend(adapterPosition, mediaObject)
            }
        }

        override fun onLongClick(v: View?): Boolean {
            clickListener.onMediaObjectLongClicked(adapterPosition)
            return true
        }
    }

    inner class VideoViewHolder(itemView: View) : CommentGalleryViewHolder(itemView), ToroPlayer, View.OnLongClickListener {
        private val playerView = itemView.findViewById<PlayerView>(R.id.playerView)
        val thumbnail = itemView.findViewById<ImageView>(R.id.thumbnail)
        private val send = itemView.findViewById<ImageView>(R.id.send)
        private val selectedGroup = itemView.findViewById<View>(R.id.selected)
        val videoLength = itemView.findViewById<TextView>(R.id.video_length)
        private val lengthLabel = itemView.findViewById<View>(R.id.video_length_label)
        val videoIcon = itemView.findViewById<ImageView>(R.id.video_camera_icon)
        /**
         * Null until initialize runs. release sets it back to null, so the next initialize builds
         * a fresh helper.
         */
        private var helper: ToroPlayerHelper? = null
        /**
         * The no-argument Handler uses the looper of the thread that constructs the holder, and
         * the countdown runnable runs there.
         */
        private val handler = Handler()
        private var lengthUpdater: Runnable? = null
        private var playerListener: Player.EventListener? = null
        /**
         * Set in bind. initialize and wantsToPlay read it, so they only work after the holder has
         * been bound.
         */
        lateinit var mediaObject: MediaObject
        private val clickable = itemView.findViewById<View>(R.id.clickable)
        private val frameLayout = itemView.findViewById<View>(R.id.frameLayout)

        override fun bind(mediaObject: MediaObject) {
            Glide.with(thumbnail)
                .load(mediaObject.path)
                .into(thumbnail)
            this.mediaObject = mediaObject
            setupPlayer()

            // When the row becomes selected the video pauses and the overlay and thumbnail hide.
            // When it is deselected the overlay returns and playback resumes.
            val listener = View.OnClickListener {
                if (clickListener.onMediaObjectClicked(adapterPosition, mediaObject)) {
                    selectedGroup.visibility = View.VISIBLE
                    pause()
                    clickable.visibility = View.GONE
                    thumbnail.visibility = View.GONE
                } else {
                    clickable.visibility = View.VISIBLE
                    play()
                    selectedGroup.visibility = View.GONE
                }
            }
            // The same listener goes on both views, so a tap on either one toggles selection the
            // same way.
            clickable.setOnClickListener(listener)
            frameLayout.setOnClickListener(listener)

            clickable.setOnLongClickListener(this)
            frameLayout.setOnLongClickListener(this)

            if (mediaObject.selected) {
                selectedGroup.visibility = View.VISIBLE
            } else {
                selectedGroup.visibility = View.GONE
            }

            send.setOnClickListener {
                clickListener.onSend(adapterPosition, mediaObject)
            }

            lengthLabel.visibility = View.VISIBLE
            // Until playback starts, the label shows the value of getDurationValue() with no
            // argument. The countdown in onPlaying then replaces it.
            videoLength?.text = mediaObject.getDurationValue()
        }

        private fun setupPlayer() {
            lengthLabel.visibility = View.VISIBLE
            playerView.hideController()
            // Hides the controller whenever it tries to appear, so playback controls never stay
            // visible.
            playerView.setControllerVisibilityListener {
                playerView.hideController()
            }
        }

        override fun onLongClick(v: View?): Boolean {
            clickListener.onMediaObjectLongClicked(adapterPosition)
            return true
        }

        override fun getPlayerView(): PlayerView = playerView

        /**
         * Returns an empty PlaybackInfo when no helper exists yet or after release.
         */
        override fun getCurrentPlaybackInfo(): PlaybackInfo = helper?.getLatestPlaybackInfo() ?: PlaybackInfo()

        override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
            // The helper is built only once per holder lifetime. Later calls skip this block and
            // only reinitialize with the new playbackInfo.
            if (helper == null) {
                val uri = Uri.parse(mediaObject.path)
                val mediaSourceFactory = MainApplication.getInstance().mediaDataSourceFactory
                helper = ExoPlayerViewHelper(this, uri, null, mediaSourceFactory)
                helper?.addPlayerEventListener(object : ToroPlayer.EventListener {
                    override fun onFirstFrameRendered() {
                    }

                    override fun onBuffering() {
                        // Each time buffering starts, playback is muted with volume 0 and the
                        // camera icon is shown.
                        helper?.setVolumeInfo(VolumeInfo(true, 0.0f))
                        if (videoIcon.visibility == View.GONE) videoIcon.visibility = View.VISIBLE
                    }

                    override fun onPlaying() {
                        // The icon check limits the setup below to one run per
                        // buffering-to-playing change, not one per onPlaying call.
                        if (videoIcon.visibility == View.VISIBLE) {
                            videoIcon.visibility = View.GONE
                            thumbnail.visibility = View.GONE

                            // Shows the remaining playback time, refreshed every 500 ms
                            lengthUpdater?.let { handler.removeCallbacks(it) }
                            val updater = object : Runnable {
                                override fun run() {
                                    val totalDuration = playerView.getPlayer()?.duration ?: 0L
                                    val currentDuration = helper?.getLatestPlaybackInfo()?.resumePosition ?: 0L
                                    // The label shows time left. For example, a total of 12000 ms
                                    // and a resume position of 4500 ms passes 7500 to
                                    // getDurationValue.
                                    videoLength?.text = mediaObject.getDurationValue(totalDuration - currentDuration)
                                    // The runnable keeps rescheduling itself. It stops only when
                                    // release removes it or a later onPlaying replaces it.
                                    handler.postDelayed(this, 500)
                                }
                            }
                            lengthUpdater = updater
                            // A delay of 0 runs the first update on the handler's next turn
                            // instead of waiting 500 ms.
                            handler.postDelayed(updater, 0)

                            val listener = object : Player.EventListener {
                                override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
                                }

                                override fun onLoadingChanged(isLoading: Boolean) {
                                }

                                override fun onPositionDiscontinuity(reason: Int) {
                                }

                                override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
                                }

                                override fun onSeekProcessed() {
                                }

                                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                                    // Hides the icon and thumbnail if playback is set to start
                                    // while the icon is still showing.
                                    if (videoIcon.visibility == View.VISIBLE && playWhenReady) {
                                        videoIcon.visibility = View.GONE
                                        thumbnail.visibility = View.GONE
                                    }
                                }

                                override fun onRepeatModeChanged(repeatMode: Int) {
                                }

                                override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
                                }

                                override fun onPlayerError(error: ExoPlaybackException) {
                                }

                                override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
                                    super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason)
                                }

                                override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {
                                }

                                override fun onIsPlayingChanged(isPlaying: Boolean) {
                                    super.onIsPlayingChanged(isPlaying)
                                }
                            }
                            // The previous listener is removed before the new one is added, so
                            // repeated onPlaying calls leave only one listener on the player.
                            playerListener?.let { playerView.getPlayer()?.removeListener(it) }
                            playerListener = listener
                            playerView.getPlayer()?.addListener(listener)
                        }
                    }

                    override fun onCompleted() {
                        // Restarts playback when it finishes, so the video loops.
                        helper?.play()
                    }

                    override fun onPaused() {
                    }
                })
            }
            // Every video holder sets the default selector on the container it is given, each time
            // initialize runs.
            container.setPlayerSelector(
                PlayerSelector.DEFAULT
            )
            helper?.initialize(container, playbackInfo)
        }

        override fun wantsToPlay(): Boolean {
            // A video is a play candidate only when at least 0.3 of it is visible and the item is not
            // selected, so selected videos never autoplay.
            return ToroUtils.visibleAreaOffset(this, itemView.parent) >= 0.3 && !mediaObject.selected
        }

        /**
         * Toro ranks candidate players by this order, which here is simply the row's list
         * position.
         */
        override fun getPlayerOrder(): Int = adapterPosition

        override fun pause() {
            // The thumbnail is shown again on pause so it covers the player view.
            thumbnail.visibility = View.VISIBLE
            helper?.pause()
        }

        override fun play() {
            helper?.play()
        }

        override fun release() {
            // Teardown stops the countdown, detaches the player listener, then releases the helper
            // and clears each reference so initialize can start over.
            lengthUpdater?.let { handler.removeCallbacks(it) }
            lengthUpdater = null
            playerListener?.let { playerView.getPlayer()?.removeListener(it) }
            playerListener = null
            helper?.release()
            helper = null
        }

        override fun isPlaying(): Boolean = helper?.isPlaying() ?: false
    }

    inner class LibraryViewHolder(itemView: View) : CommentGalleryViewHolder(itemView), View.OnClickListener {
        init {
            // The click listener is set once here because bind ignores the item and never rewires
            // it.
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            clickListener.onLibrary()
        }

        override fun bind(mediaObject: MediaObject) {
            // The library item shows no media
        }
    }

    override fun getItemCount() = mediaObjects.size

    override fun getItemViewType(position: Int) = when {
        // The last position always maps to the library row. With four items, positions 0 to 2
        // follow isVideo and position 3 is the library. An empty list asks for no positions.
        position == mediaObjects.size - 1 -> LIBRARY_ITEM
        mediaObjects[position].isVideo -> VIDEO_ITEM
        else -> IMAGE_ITEM
    }

    override fun onBindViewHolder(holder: CommentGalleryViewHolder, position: Int) {
        val mediaObject = mediaObjects[position]
        // The library row also receives the last MediaObject, but its bind ignores it.
        holder.bind(mediaObject)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentGalleryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(viewType, parent, false)


        return when (viewType) {
            IMAGE_ITEM -> ImageViewHolder(view)
            VIDEO_ITEM -> VideoViewHolder(view)
            else -> LibraryViewHolder(view)
        }
    }
}
