/*
 * Tracks which media items the user picks on a gallery screen and pushes the running count, limit
 * warnings and upload-button state to the view. Items flagged fromReport are left out of the
 * count, and alreadyMediaObjectsSize adds items attached earlier. Single toggles come in through
 * mediaObjectSelected, which also reads a newly selected video's duration to warn above one
 * minute. A whole list from the system picker replaces the selection through
 * mediaObjectsSelectedFromGallery. Media files are read on the IO dispatcher and handed to the
 * view on the main thread, and init pushes the starting state.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report.media.gallery

import android.media.MediaMetadataRetriever
import android.net.Uri
import cl.lorviria.panicbuttonandroid.app.bl.MainApplication
import cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.analytics.CreateReportAnalytics
import cl.lorviria.panicbuttonandroid.app.ui.report.media.MediaObject
import cl.lorviria.panicbuttonandroid.app.ui.report.media.gallery.AbstractGalleryPresenter.AnalyticsSource
import app.crash.CrashReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.media2.MediaGalleryHelper
import util.MediaLimits

class MediaGalleryPresenter(
    val view: MediaGalleryView,
    var selectedMedia: ArrayList<MediaObject>,
    private var alreadyMediaObjectsSize: Int,
    private val forComments: Boolean,
    private val mediaGalleryHelper: MediaGalleryHelper,
    private val createReportAnalytics: CreateReportAnalytics
) : AbstractGalleryPresenter {
    /**
     * Counts only items whose fromReport is false; e.g. three selected with one fromReport gives
     * 2.
     */
    private val selectedMediaCount: Int
        get() {
            var count = 0
            for (mediaObject in selectedMedia) {
                if (!mediaObject.fromReport) {
                    count++
                }
            }
            return count
        }

    /**
     * Like selectedMediaCount, this skips fromReport items, which alreadyMediaObjectsSize covers.
     */
    private val totalCount: Int
        get() = selectedMediaCount + alreadyMediaObjectsSize

    /**
     * For comments the raw list size is used, so even one fromReport item blocks selection.
     * Otherwise, with maxCount 10, alreadyMediaObjectsSize 4 and 5 new picks, one more may be
     * added.
     */
    override fun canSelectMediaObject(): Boolean =
        if (forComments) {
            selectedMedia.size < 1
        } else {
            selectedMediaCount + alreadyMediaObjectsSize < MediaLimits.maxCount()
        }

    override fun hideMaxVideoLengthSelected() {
        view.showMaxVideoLengthSelected(false)
    }

    fun init() {
        view.updateCount(totalCount, MediaLimits.maxCount())
        // This check uses the raw list size, fromReport items included, unlike the totalCount
        // checks elsewhere.
        if (selectedMedia.size == MediaLimits.maxCount()) {
            view.showMaxItemsSelected()
        }
        view.enableUploadButton(selectedMedia.isNotEmpty())
    }

    override fun mediaObjectSelected(
        adapter: MediaGalleryAdapter,
        mediaObject: MediaObject,
        source: AnalyticsSource?
    ) {
        // rawSource is stored on the object itself and is null when no source is given.
        val rawSource = source?.toAddMediaIntentSource()?.rawValue
        mediaObject.rawSource = rawSource
        // The branch follows the item's current selected flag: true adds it to the list, false
        // removes it.
        if (mediaObject.selected) {
            selectedMedia.add(mediaObject)
            view.updateCount(totalCount, MediaLimits.maxCount())
            // The warning shows only when the total lands exactly on the limit.
            if (totalCount == MediaLimits.maxCount()) {
                view.showMaxItemsSelected()
            }
            view.enableUploadButton(true)
            this.createReportAnalytics.trackAddMediaIntention(
                mediaObject.isVideo,
                source?.toAddMediaIntentSource()
            )
        } else {
            selectedMedia.remove(mediaObject)
            view.updateCount(totalCount, MediaLimits.maxCount())
            // Removing any item drops the total below the limit, so the warning is hidden without
            // a check.
            view.hideMaxItemsSelected()
            if (selectedMedia.isEmpty()) {
                view.enableUploadButton(false)
            }
        }

        // The duration lookup runs on the calling thread, for each video that is now selected.
        if (mediaObject.isVideo && mediaObject.selected) {
            var video_duration: Long = 0

            // Any failure while opening or reading the file is logged and leaves the duration at
            // 0, so no length warning shows.
            try {
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(
                        MainApplication.instance,
                        Uri.parse(mediaObject.path)
                    )
                    val time: String? = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    if (time != null) {
                        video_duration = time.toLong()
                    }
                } finally {
                    // release runs even when setDataSource or extraction throws.
                    retriever.release()
                }
            } catch (t: Throwable) {
                CrashReporter.logThrowable(t)
            }
            // The duration is in milliseconds: 61000 exceeds 60000 and shows the warning, while
            // exactly 60000 does not.
            if (video_duration > ONE_MINUTE_IN_MS_LENGTH) {
                view.showMaxVideoLengthSelected(true)
            } else {
                view.showMaxVideoLengthSelected(false)
            }
        } else {
            view.showMaxVideoLengthSelected(false)
        }
    }

    fun mediaObjectsSelectedFromGallery(mediaObjects: ArrayList<MediaObject>) {
        // The list reference is replaced outright, so later add and remove calls change the
        // caller's list.
        selectedMedia = mediaObjects
        view.updateCount(totalCount, MediaLimits.maxCount())
        // The warning is hidden first and shown again only if the new total sits exactly at the
        // limit.
        view.hideMaxItemsSelected()
        view.enableUploadButton(selectedMedia.isNotEmpty())
        if (totalCount == MediaLimits.maxCount()) {
            view.showMaxItemsSelected()
        }
    }

    override fun openGallery(source: AnalyticsSource?) {
        view.openGallery()
    }

    override fun readMediaFiles(limit: Int, withVideos: Boolean) {
        // The read runs on the IO dispatcher, and the result is posted to the view on Main.
        CoroutineScope(Dispatchers.IO).launch {
            val mediaObjects: ArrayList<MediaObject> =
                mediaGalleryHelper.readMediaFiles(limit, withVideos)
            withContext(Dispatchers.Main) {
                view.onMediaFilesRead(mediaObjects)
            }
        }
    }

    fun uploadImages() {
        // With an empty selection nothing happens; otherwise the fixed label is passed along for
        // analytics.
        if (selectedMedia.isNotEmpty()) {
            val label = "Gallery View - Send Media"

            view.upload(selectedMedia, label)
        }
    }

    private companion object {
        const val ONE_MINUTE_IN_MS_LENGTH = 1 * 60 * 1000
    }

}
