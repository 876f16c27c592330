/*
 * User and view inputs that the scan view model handles through its dispatch method.
 */
package cl.lorviria.brinono.presentation.scan

sealed class ScanSafeTagAction {
    object ViewCreated : ScanSafeTagAction()
    data class NotifyScanResult(val result: String) : ScanSafeTagAction()
    object ShowAboutView : ScanSafeTagAction()
}
