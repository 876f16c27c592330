/*
 * A RecyclerView adapter that shows a grid of media thumbnails. Each item can be previewed or
 * toggled selected, and items that come from a report are drawn differently. All state lives in
 * the mutable `media` list: the add, remove and sync methods change it and then notify the
 * RecyclerView, and onBindViewHolder hands off to ViewHolder.render. Selection goes through
 * selectMediaObject, which asks the presenter whether another item may be selected and reports
 * each toggle back to it. Both lateinit properties must be assigned before binding or selecting,
 * or access throws UninitializedPropertyAccessException.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report.media.gallery

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.ui.report.media.MediaObject
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import java.util.Collections
import kotlin.UninitializedPropertyAccessException

/**
 * Open so subclasses can override the preview gesture, check icon and green-filter hooks. The
 * nullable analyticsSource is passed unchanged to presenter and listener calls.
 */
open class MediaGalleryAdapter(private val analyticsSource: AbstractGalleryPresenter.AnalyticsSource?): RecyclerView.Adapter<MediaGalleryAdapter.MediaObjectViewHolder>(){
    var media: ArrayList<MediaObject> = arrayListOf()

    lateinit var mediaObjectPreviewClickListener: MediaObjectPreviewClickListener

    lateinit var presenter: AbstractGalleryPresenter

    fun addFirstItem(newPhoto: MediaObject) {
        media.add(0, newPhoto)
        notifyItemRangeInserted(0, 1)
        // Inserting at 0 shifts every older item by one, so they are rebound to refresh the
        // position captured in their click listeners. Example: 3 items become 4, so the refreshed
        // range starts at 1 and covers 3 items.
        notifyItemRangeChanged(1, media.size - 1)
    }

    fun addMedia(mediaObjects: List<MediaObject>) {
        media.addAll(mediaObjects)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return media.size
    }

    override fun onBindViewHolder(holder: MediaObjectViewHolder, pos: Int) {
        holder.render(pos)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaObjectViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_gallery, parent, false)
        return ViewHolder(view)
    }

    /**
     * Returns the index of the first item that is neither from a report nor selected. It returns 0
     * when none qualifies, including on an empty list. Example: [report, selected, free] gives 2.
     */
    private fun getFirstPositionAvailable(): Int{
        var position = 0

        loop@for (photo in this.media) {
            if(!photo.fromReport && !photo.selected) {
                position = media.indexOf(photo)
                break@loop
            }
        }

        return position
    }

    /**
     * Syncs the list with a selection made elsewhere. Known, free items are marked selected, and
     * moved to the first free slot when showNewLastReport is set. Unknown items are inserted at
     * that slot, and the listener gets -1 as the target. Items in deselectedMedia are then
     * cleared, and everything is rebound.
     */
    fun mediaObjectsSelectedFromGallery(mediaObjects: ArrayList<MediaObject>, deselectedMedia: ArrayList<MediaObject>, showNewLastReport: Boolean) {
        mediaObjects.forEach {
            val position = media.indexOf(it)

            if(position >= 0) {
                val photoFromList = media[position]

                if(!photoFromList.fromReport && !photoFromList.selected) {
                    // Computed before marking the item selected, so the item itself can be the
                    // first free slot, and then the swap does nothing. Example: in [report, x, y],
                    // selecting y at 2 finds slot 1, so y and x trade places.
                    val firstPositionAvailable = getFirstPositionAvailable()

                    photoFromList.selected = true
                    if(showNewLastReport) {
                        Collections.swap(media, position, firstPositionAvailable)
                    }
                    mediaObjectPreviewClickListener.onMediaObjectUpdated(it.galleryPosition, firstPositionAvailable, showNewLastReport)
                }
            } else {
                val firstPositionAvailable = getFirstPositionAvailable()

                media.add(firstPositionAvailable, it)
                notifyItemRangeInserted(firstPositionAvailable, 1)
                mediaObjectPreviewClickListener.onMediaObjectUpdated(it.galleryPosition, -1, showNewLastReport)
            }
        }

        deselectedMedia.forEach {
            val position = media.indexOf(it)

            if(position >= 0) {
                media[position].selected = false
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Items after the removed index are rebound so that their captured positions move down by one.
     * Example: size 5 with removal at 1 refreshes 3 items from index 1.
     */
    fun removeAt(position: Int) {
        media.removeAt(position)
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, media.size - position)
    }

    /**
     * A shake plays on the select view when an unselected item cannot be selected under the
     * presenter's limit.
     */
    fun selectMediaObject(mediaObject: MediaObject, holder: ViewHolder) {
        if(!mediaObject.selected) {
            if(!presenter.canSelectMediaObject()) {
                YoYo.with(Techniques.Shake).duration(200L).playOn(holder.select)
            }
        }

        // Equivalent to selected || canSelect, so deselecting is always allowed, while selecting
        // needs the presenter's consent.
        if(mediaObject.selected || (!mediaObject.selected && presenter.canSelectMediaObject())) {
            mediaObject.selected = !mediaObject.selected
            setupSelectedViews(mediaObject, holder)
            presenter.mediaObjectSelected(this, mediaObject, analyticsSource)
        }
    }

    open fun setupPreviewGesture(holder: ViewHolder?) {
        holder?.thumbnail?.setOnClickListener {
            // Reads the adapter position at click time, not bind time, so it stays right after
            // inserts and removals. NO_POSITION means the holder is being removed.
            val pos = holder.adapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            val mediaObject = media[pos]

            mediaObjectPreviewClickListener.onMediaObjectClicked(pos, mediaObject.path, holder.thumbnail, mediaObject.fromReport, analyticsSource)
        }
    }

    private fun setupVideoDurationLabel(holder: ViewHolder?, mediaObject: MediaObject) {
        val durationValue = mediaObject.getDurationValue()

        holder?.videoLength?.text = durationValue
    }


    /**
     * Subclass hook for the check icon shown on selected, non-report items.
     */
    open fun getCheckResDrawable(): Int = R.drawable.ic_media_selected_gallery

    /**
     * Subclass hook. When it returns false, setupSelectedViews leaves the green filter's
     * visibility untouched.
     */
    open fun shouldShowGreenFilter(): Boolean = true

    private fun setupSelectedViews(mediaObject: MediaObject, holder: ViewHolder?) {
        var visibility = View.VISIBLE

        try {
            holder?.divider?.let {
                it.visibility = View.GONE
            }
        }catch(e: UninitializedPropertyAccessException) {
            //Do nothing
        }

        // Unselected items hide the overlay and check. Only the radio background differs,
        // depending on whether the item came from a report.
        if(!mediaObject.selected) {
            if(!mediaObject.fromReport) {
                holder?.radio?.setBackgroundResource(R.drawable.unselected_media_radio)
            } else {
                holder?.radio?.setBackgroundResource(R.drawable.media_report_radio)
            }
            visibility = View.GONE
        } else {
            // A selected report item shows a delete icon. Only the item flagged lastFromReport
            // shows the divider, which was hidden above so recycled holders do not keep it.
            if(mediaObject.fromReport) {
                holder?.radio?.setBackgroundResource(R.drawable.media_report_radio)
                holder?.selectedCheck?.setImageResource(R.drawable.ic_delete_media)

                if(mediaObject.lastFromReport) {
                    holder?.divider?.visibility = View.VISIBLE
                }
            } else {

                holder?.radio?.setBackgroundResource(R.drawable.selected_media_radio)
                holder?.selectedCheck?.setImageResource(getCheckResDrawable())
            }
        }

        if(shouldShowGreenFilter()) {
            holder?.greenFilter?.visibility = visibility
        }
        holder?.selectedCheck?.visibility = visibility
    }

    abstract class MediaObjectViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        var thumbnail: ImageView = itemView.findViewById(R.id.thumbnail)
        /**
         * Nullable, so layouts without these ids still bind.
         */
        var margin: View? = itemView.findViewById(R.id.margin)

        abstract fun render(position: Int)
    }

    inner class ViewHolder(itemView: View): MediaObjectViewHolder(itemView) {
        var videoLengthLabel: View = itemView.findViewById(R.id.video_length_label)
        var videoLength: TextView = itemView.findViewById(R.id.video_length)
        var greenFilter: View = itemView.findViewById(R.id.green_filter)
        var select: View = itemView.findViewById(R.id.select)
        var selectedCheck: ImageView = itemView.findViewById(R.id.selected_check)
        var radio: View = itemView.findViewById(R.id.radio)
        var divider: View? = itemView.findViewById(R.id.divider_media)
        var loadingLayout: View = itemView.findViewById(R.id.loading_layout)

        override fun render(position: Int) {
            // The loading layout stays visible until Glide's onResourceReady hides it. It is not
            // hidden on failure. Returning false from both callbacks lets Glide carry on with its
            // normal handling of the result.
            loadingLayout.visibility = View.VISIBLE

            val mediaObject = this@MediaGalleryAdapter.media[position]
            Glide.with(thumbnail).load(mediaObject.path).listener(object: RequestListener<Drawable> {
                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    loadingLayout.visibility = View.GONE
                    return false
                }

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    return false
                }
            }).into(thumbnail)
            if(!mediaObject.isVideo) {
                videoLengthLabel.visibility = View.GONE
                videoLength.visibility = View.GONE
            } else {
                videoLength.visibility = View.VISIBLE
                videoLengthLabel.visibility = View.VISIBLE
                setupVideoDurationLabel(this, mediaObject)
            }

            // The bind-time position is captured here, which is why the insert and remove methods
            // rebind the shifted ranges.
            select.setOnClickListener {
                selectMediaObject(mediaObject, this)
                mediaObjectPreviewClickListener.onMediaObjectClicked(position, mediaObject)
            }

            // The file path is used as the transition name so the thumbnail can be matched in a
            // shared-element transition.
            ViewCompat.setTransitionName(thumbnail, mediaObject.path)

            setupPreviewGesture(this)
            setupSelectedViews(mediaObject, this)
        }

    }
}
