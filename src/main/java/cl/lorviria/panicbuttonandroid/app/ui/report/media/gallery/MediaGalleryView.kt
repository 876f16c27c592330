/*
 * Callbacks the gallery presenter drives: the count and limit warnings, the upload-button state,
 * opening the system picker, loaded media files and the final upload.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report.media.gallery

import cl.lorviria.panicbuttonandroid.app.ui.report.media.MediaObject

interface MediaGalleryView {
    fun enableUploadButton(enable: Boolean)
    fun openGallery()
    fun showMaxItemsSelected()
    fun hideMaxItemsSelected()
    fun updateCount(totalCount: Int, maxCount: Int)
    fun onMediaFilesRead(mediaObjects: ArrayList<MediaObject>)
    fun upload(mediaObjects: ArrayList<MediaObject>, analyticsLabel: String)
    fun showMaxVideoLengthSelected(show: Boolean)
}
