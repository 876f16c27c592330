/*
 * Keeps the list of media for one report in step with live status events. On construction it
 * registers a listener with SessionManager under the report UUID. When an event names a file in
 * the list, it stores the new status on that item. If the item then reports isReady, it tells the
 * view which index changed. onDestroy removes the listener for that UUID.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report.detail.media

import cl.lorviria.shared.data.database.entities.reports.User
import cl.lorviria.shared.data.models.common.Media
import app.pusher2.MediaEventListener
import app.pusher.SessionManager

class DetailMediaPreviewPresenter(
    val view: DetailMediaPreviewView,
    items: ArrayList<Media>,
    val user: User,
    val reportUuid: String
) {

    private var currentItem: Int = 0

    init {
        listenUpdatesChannel()
    }

    /**
     * Starts empty and is filled only through setMedia, so events that arrive before that match
     * nothing and are ignored.
     */
    private var items = ArrayList<Media>()

    private fun listenUpdatesChannel() {
        SessionManager.instance().addMediaEventListener(reportUuid, object : MediaEventListener {
            override fun sharesCounterUpdated(shares: Int) {}

            override fun mediaStatusUpdated(file: String, status: Int) {
                val media = Media()
                media.name = file

                // indexOf uses Media's equals to compare against a probe that carries only the
                // file name.
                val index: Int = items.indexOf(media)
                if (index != -1) {
                    items[index].status = status.toString()
                    // The view is notified only when the item counts as ready after the update;
                    // the status is passed as its string form.
                    if (items[index].isReady()) {
                        view.updateMediaPreview(index, status.toString())
                    }
                }
            }
        })
    }

    fun getMedia(): List<Media> {
        return items
    }

    fun setMedia(items: ArrayList<Media>) {
        this.items = items
    }

    fun onDestroy() {
        SessionManager.instance().removeMediaEventListener(reportUuid)
    }
}
