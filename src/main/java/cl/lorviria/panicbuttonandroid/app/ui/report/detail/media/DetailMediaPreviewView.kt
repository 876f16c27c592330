package cl.lorviria.panicbuttonandroid.app.ui.report.detail.media

import cl.lorviria.shared.data.models.common.Media

/**
 * Callbacks the presenter uses to push media list and status changes to the screen.
 */
interface DetailMediaPreviewView {
    fun mediaRemoved(items: ArrayList<Media>)
    fun updateMediaPreview(index: Int, newStatus: String)
}
