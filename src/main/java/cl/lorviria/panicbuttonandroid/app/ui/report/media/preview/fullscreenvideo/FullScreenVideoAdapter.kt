/*
 * Shows one video in a Toro player list that holds a single item, and also serves as that list's
 * cache manager. The container creates and binds the one ViewHolder, then calls initialize, play,
 * pause and release on it. The holder builds an ExoPlayerViewHelper on first initialize from the
 * media's comment path and passes those calls to it. Every order maps to the media as key, and
 * every key maps back to order 0, so the container can store and restore playback info for that
 * one item.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report.media.preview.fullscreenvideo

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.bl.MainApplication
import cl.lorviria.panicbuttonandroid.app.models.fullPathForComments
import cl.lorviria.shared.data.models.common.Media
import com.google.android.exoplayer2.ui.PlayerView
import im.ene.toro.CacheManager
import im.ene.toro.ToroPlayer
import im.ene.toro.ToroUtils
import im.ene.toro.exoplayer.ExoPlayerViewHelper
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container

class FullScreenVideoAdapter(
    private val media: Media
) : RecyclerView.Adapter<FullScreenVideoAdapter.ViewHolder>(), CacheManager {

    init {
        // Stable ids come from getItemId, which returns the position, so the single item always
        // has id 0.
        setHasStableIds(true)
    }

    override fun getKeyForOrder(order: Int): Any {
        return media
    }

    /**
     * The key is ignored: whatever is passed in resolves to order 0, the only item.
     */
    override fun getOrderForKey(key: Any): Int? {
        return 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(media)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val rootView =
            LayoutInflater.from(parent.context).inflate(R.layout.fullscreen_video_item, parent, false)
        return ViewHolder(rootView)
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ToroPlayer {

        /**
         * Set by bind, and read by initialize, so bind must run before the container initializes
         * the player.
         */
        private lateinit var media: Media

        private val playerView: PlayerView = itemView.findViewById(R.id.playerView)

        fun bind(element: Media) {
            media = element
        }

        /**
         * Null until initialize and again after release; pause and play use !!, so they must only
         * be called in between.
         */
        internal var helper: ExoPlayerViewHelper? = null

        override fun getPlayerView(): PlayerView {
            return playerView
        }

        override fun getCurrentPlaybackInfo(): PlaybackInfo {
            // Before initialize or after release there is no helper, so a default PlaybackInfo is
            // reported.
            return helper?.getLatestPlaybackInfo() ?: PlaybackInfo()
        }

        override fun getPlayerOrder(): Int {
            return adapterPosition
        }

        override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
            // Reuses an existing helper on repeated initialize calls and only re-initializes it
            // with the new playback info.
            if (helper == null) {
                val uri = Uri.parse(media.fullPathForComments)
                helper = ExoPlayerViewHelper(
                    this,
                    uri,
                    null,
                    MainApplication.getInstance().getMediaDataSourceFactory()
                )
            }

            helper!!.initialize(container, playbackInfo)
        }

        override fun isPlaying(): Boolean {
            return helper?.isPlaying() ?: false
        }

        override fun pause() {
            helper!!.pause()
        }

        override fun play() {
            // Playback controls are enabled only once playback starts.
            playerView.useController = true
            helper!!.play()
        }

        override fun release() {
            helper?.release()
            // Clearing the reference makes the next initialize build a new helper.
            helper = null
        }

        // Plays only while at least 85% of the player is visible
        override fun wantsToPlay(): Boolean {
            return ToroUtils.visibleAreaOffset(this, itemView.parent) >= 0.85
        }
    }
}
