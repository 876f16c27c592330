package scan

import android.view.MenuItem

/**
 * Barcode scan event listener.
 */
interface ScanEventListener {

    /**
     * Called when clicking on a menu item on the top bar.
     * @param menuItem the item that was clicked.
     */
    fun onMenuItemClick(menuItem: MenuItem)

    /**
     * Called when clicking on navigation icon.
     */
    fun onCancel()

    /**
     * Called when the barcode scanner finishes decoding a barcode.
     * @param result the result of the barcode scan.
     */
    fun onScanResult(result: ScanResult)

    /**
     * Called on back navigation.
     */
    fun onBack()

}
