/*
 * Screen operations the presenter drives: counter, limit notice, shake feedback, upload button,
 * current item and the final upload.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report.media.preview

import cl.lorviria.panicbuttonandroid.app.ui.report.media.MediaObject

interface MediaPreviewView {
    fun shakeSelection()
    fun updateCount(selectedItemsCount: Int, maxItemsCount: Int)
    fun enableUploadButton(shouldEnable: Boolean)
    fun updateCurrentItem(item: MediaObject)

    fun showMaxItemsSelected()
    fun hideMaxItemsSelected()

    fun upload(mediaObjectUris: ArrayList<MediaObject>)
}
