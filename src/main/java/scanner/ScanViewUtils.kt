/*
 * Positions the scanner's status view a configured offset below the preview frame of the custom
 * viewfinder.
 */
package scanner

import cl.lorviria.sfscan.ui.components.SFViewfinderView
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import res.ScanDimens
import timber.log.Timber

@Suppress("DEPRECATION")
fun DecoratedBarcodeView.setStatusViewY(y: Float) {
    this.statusView.y = y
}

fun DecoratedBarcodeView.positionStatusViewFromResources() {
    // A missing or unreadable dimension is logged, and the status view stays where it is.
    val statusOffset: Float? = try {
        resources.getDimension(ScanDimens.statusViewOffset)
    } catch (e: Exception) {
        Timber.e(e)
        null
    }
    if (statusOffset != null) {
        positionStatusBelowPreview(statusOffset)
    }
}

fun DecoratedBarcodeView.positionStatusBelowPreview(statusOffset: Float) {
    val viewFinder = this.viewFinder as? SFViewfinderView
    val frame = viewFinder?.previewFrame ?: return
    // Example: a frame bottom of 800 px and an offset of 24 px put the status view at y 824.
    setStatusViewY(frame.bottom + statusOffset)
}
