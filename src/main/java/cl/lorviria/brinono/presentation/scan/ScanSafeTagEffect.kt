/*
 * One-off navigation and error outcomes that the scan view model wraps in events for the view to
 * act on.
 */
package cl.lorviria.brinono.presentation.scan

import brinono.usecase.UriValidationError

sealed class ScanSafeTagEffect {
    /**
     * The view model passes its browser launcher as onUrlSelected and, as onAboutViewRendered, a
     * handler that records the first scan as done.
     */
    data class NavigateToAboutView(
        val onUrlSelected: (url: String) -> Boolean,
        val onAboutViewRendered: () -> Unit
    ) : ScanSafeTagEffect()

    object NavigateToBrowser : ScanSafeTagEffect()
    data class NavigateToLinkTagView(val safeTagUuid: String) :
        ScanSafeTagEffect()

    data class ShowInvalidTagError(
        val scannedValue: String,
        val reason: UriValidationError
    ) : ScanSafeTagEffect()

    data class ShowUnknownError(val userMessageId: Int, val techMessage: String?) :
        ScanSafeTagEffect()
}
