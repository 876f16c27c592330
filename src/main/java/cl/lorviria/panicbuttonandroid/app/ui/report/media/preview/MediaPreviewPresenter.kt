/*
 * Holds selection state for the media preview screen: the current page, the chosen items, and how
 * many more fit under the limit. The limit counts selectedItems plus alreadyMediaObjectsSize
 * against MediaLimits.maxMediaObjects(); in comments mode only one item may be chosen. Setting
 * media and clicking select both push the count, the limit notice, the upload button state and the
 * current item to the view. uploadImages hands the selection to the view.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report.media.preview

import app.media2.MediaGalleryHelper
import util.MediaLimits
import cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.analytics.CreateReportAnalytics
import cl.lorviria.panicbuttonandroid.app.ui.report.media.MediaObject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MediaPreviewPresenter(
    val view: MediaPreviewView,
    var selectedItems: ArrayList<MediaObject>,
    private var alreadyMediaObjectsSize: Int,
    private val forComments: Boolean,
    private val mediaGalleryHelper: MediaGalleryHelper,
    private val createReportAnalytics: CreateReportAnalytics
) {

    /**
     * Index into media for the page shown; onSelectClicked and setCurrentItem index media with it
     * unchecked.
     */
    private var currentItem: Int = 0

    /**
     * Example: with a limit of 5, 3 items already attached and 2 selected, 5 < 5 is false, so
     * nothing more can be chosen.
     */
    private fun canSelectMediaObject(): Boolean = if (forComments) {
        selectedItems.size < 1
    } else {
        selectedItems.size + alreadyMediaObjectsSize < MediaLimits.maxMediaObjects()
    }

    var media: ArrayList<MediaObject> = arrayListOf()
        set(value) {
            field = value
            // The counter shows the combined total against the limit, so items attached before
            // this screen count toward it.
            view.updateCount(selectedItems.size + alreadyMediaObjectsSize, MediaLimits.maxMediaObjects())

            if (selectedItems.size + alreadyMediaObjectsSize == MediaLimits.maxMediaObjects()) {
                view.showMaxItemsSelected()
            }

            // currentItem is reset when it is not a valid index into the new list; an empty list shows no item.
            if (currentItem !in value.indices) currentItem = 0
            value.getOrNull(currentItem)?.let { view.updateCurrentItem(it) }
            view.enableUploadButton(selectedItems.size > 0)
        }

    /**
     * The source is stored on the item and tracked by analytics only while the limit still allows
     * a selection.
     */
    fun onSelectClicked(source: String?) {
        val mediaObject = media[currentItem]

        // Make the error appear
        if (!mediaObject.selected && !canSelectMediaObject()) {
            view.shakeSelection()
        }

        // Check if the number of total selected mediaobjects are below the current limit ->
        if (canSelectMediaObject()) {
            // Set the rawSource in the mediaobject just in case it has been selected
            mediaObject.rawSource = source
            createReportAnalytics.trackAddMediaIntention(
                isVideo = mediaObject.isVideo,
                source = CreateReportAnalytics.AddMediaIntentSource.fromRawValue(source)
            )
        }

        // ... and if the mediaobject is not already selected ->
        // Add to selected
        if (!mediaObject.selected && canSelectMediaObject()) {
            // Check again if the limit has been reached before adding a new mediaobject
            if (selectedItems.size + alreadyMediaObjectsSize == MediaLimits.maxMediaObjects()) {
                // Reached only in comments mode, where canSelectMediaObject ignores
                // alreadyMediaObjectsSize; for example, limit 5, 5 already attached and none
                // selected.
                view.showMaxItemsSelected()
                view.shakeSelection()
            } else {
                selectedItems.add(mediaObject)
                view.updateCount(selectedItems.size + alreadyMediaObjectsSize, MediaLimits.maxMediaObjects())

                if (selectedItems.size + alreadyMediaObjectsSize == MediaLimits.maxMediaObjects()) {
                    view.showMaxItemsSelected()
                }

                view.enableUploadButton(true)
                mediaObject.selected = true
                view.updateCurrentItem(media[currentItem])
            }
        } else if (mediaObject.selected && !mediaObject.fromReport) {
            // Remove from selected
            selectedItems.remove(mediaObject)
            // A selected item flagged fromReport matches neither branch and stays selected.
            view.updateCount(selectedItems.size + alreadyMediaObjectsSize, MediaLimits.maxMediaObjects())
            // After a removal the total is below the limit, so the notice is hidden
            // unconditionally.
            view.hideMaxItemsSelected()
            if (selectedItems.isEmpty()) {
                view.enableUploadButton(false)
            }
            mediaObject.selected = false
            view.updateCurrentItem(media[currentItem])
        }
    }

    fun readMediaFiles(limit: Int, withVideos: Boolean, onMediaFilesRead: (ArrayList<MediaObject>) -> Unit) {
        // Reads the gallery off the main thread, then calls back on Main so the callback can touch
        // views.
        CoroutineScope(Dispatchers.IO).launch {
            val mediaFiles = mediaGalleryHelper.readMediaFiles(limit, withVideos)
            withContext(Dispatchers.Main) {
                onMediaFilesRead(mediaFiles)
            }
        }
    }

    fun setCurrentItem(item: Int) {
        currentItem = item
        // An index outside media throws here, because the value is used without a check.
        view.updateCurrentItem(media[item])
    }

    fun setCurrentItemFromMediaObject(item: MediaObject) {
        // Unknown items leave currentItem unchanged, and the view is not refreshed, unlike
        // setCurrentItem.
        val index = media.indexOf(item)
        if (index >= 0) {
            currentItem = index
        }
    }

    fun uploadImages() {
        if (selectedItems.isNotEmpty()) {
            view.upload(selectedItems)
        }
    }

}
