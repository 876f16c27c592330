/*
 * Shows report media thumbnails in a RecyclerView followed by one trailing cell that opens the
 * full gallery. View types are layout resource ids, so getItemViewType picks a layout by position
 * and onCreateViewHolder inflates that id directly. Binding wires thumbnail taps to selection plus
 * the preview listener, long presses to an optional preview, and the trailing cell to
 * presenter.openGallery; media, presenter and mediaObjectPreviewClickListener come from
 * MediaGalleryAdapter.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.ui.report.media.gallery.AbstractGalleryPresenter
import cl.lorviria.panicbuttonandroid.app.ui.report.media.gallery.MediaGalleryAdapter

class CreateReportGalleryAdapter @JvmOverloads constructor(
    private val isMediaPreviewEnabled: Boolean = true,
    analyticsSourceForMediaSelected: AbstractGalleryPresenter.AnalyticsSource,
    private val analyticsSourceForSeeMore: AbstractGalleryPresenter.AnalyticsSource,
) : MediaGalleryAdapter(analyticsSourceForMediaSelected) {
    /**
     * Adds the trailing button cell: a base count of 3 becomes 4.
     */
    override fun getItemCount() = super.getItemCount() + MEDIA_GALLERY_BUTTON_COUNT

    override fun getItemViewType(position: Int): Int {
        // Only the slot right after the last media item is the more cell; with 3 items that is
        // position 3.
        return if (position == media.size) {
            TYPE_GALLERY_MORE
        } else {
            TYPE_GALLERY_ITEM
        }
    }

    override fun setupPreviewGesture(viewHolder: ViewHolder?) {
        // When preview is disabled no long-press listener is set at all.
        if (!isMediaPreviewEnabled) {
            return
        }
        viewHolder?.thumbnail?.setOnLongClickListener {
            val position = viewHolder.adapterPosition
            // A detached holder reports NO_POSITION; the press is still consumed by returning
            // true.
            if (position == RecyclerView.NO_POSITION) return@setOnLongClickListener true
            val item = media[position]
            mediaObjectPreviewClickListener.onMediaObjectClicked(
                position,
                item.path,
                viewHolder.thumbnail,
                item.fromReport,
                analyticsSourceForSeeMore
            )
            true
        }
    }

    override fun onBindViewHolder(holder: MediaObjectViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        // Only the first cell shows its leading margin view.
        if (position == 0) {
            holder.margin?.visibility = View.VISIBLE
        } else {
            holder.margin?.visibility = View.GONE
        }

        // The media object is captured at bind time, while the clicked position is read from the
        // holder when the tap happens.
        if (position < media.size) {
            val mediaObject = media[position]
            holder.thumbnail.setOnClickListener {
                val viewHolder = holder as ViewHolder
                selectMediaObject(mediaObject, viewHolder)
                val clickedPosition = viewHolder.adapterPosition
                mediaObjectPreviewClickListener.onMediaObjectClicked(clickedPosition, mediaObject)
            }
        } else {
            // Clears a listener a recycled thumbnail may still carry, so on the more cell only the
            // whole item view opens the gallery.
            holder.thumbnail.setOnClickListener(null)
            holder.itemView.setOnClickListener {
                presenter.openGallery(analyticsSourceForSeeMore)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): MediaObjectViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(type, parent, false)
        return when (type) {
            TYPE_GALLERY_ITEM -> ViewHolder(view)
            TYPE_GALLERY_MORE -> LoadMoreViewHolder(view)
            else -> null
        }!!
    }

    override fun getCheckResDrawable() = R.drawable.ic_media_selected

    override fun shouldShowGreenFilter() = false

    inner class LoadMoreViewHolder(itemView: View) : MediaObjectViewHolder(itemView) {
        private val moreLayout = itemView.findViewById<View>(R.id.more_layout)
        /**
         * Renders no media; it only applies the loading background.
         */
        override fun render(position: Int) {
            moreLayout.setBackgroundResource(R.drawable.loading_media_layout_background)
        }
    }

    companion object {
        /**
         * Number of extra cells appended after the media in getItemCount.
         */
        const val MEDIA_GALLERY_BUTTON_COUNT = 1
        private val TYPE_GALLERY_ITEM = R.layout.item_gallery_report_create
        private val TYPE_GALLERY_MORE = R.layout.item_gallery_report_create_more
    }
}
