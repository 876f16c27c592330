/*
 * Receives taps on gallery previews, either with just the item or with its path, image view, video
 * flag and analytics source, and receives an item's orientation and error flag.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report.media.gallery

import android.widget.ImageView
import cl.lorviria.panicbuttonandroid.app.ui.report.media.MediaObject

interface MediaObjectPreviewClickListener {
    fun onMediaObjectClicked(position: Int, mediaObject: MediaObject)
    fun onMediaObjectClicked(
        position: Int,
        path: String,
        imageView: ImageView,
        isVideo: Boolean,
        source: AbstractGalleryPresenter.AnalyticsSource?
    )

    fun onMediaObjectUpdated(
        position: Int,
        orientation: Int,
        hasError: Boolean
    )
}
