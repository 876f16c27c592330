/*
 * Screen actions handled by the list view model's dispatch. Scan and store sources go to
 * analytics, while the RequestItems source is not read there.
 */
package cl.lorviria.brinono.presentation.list

import brinono.ListLoadStep
import brinono.ui.SafeTagAnalyticsScreen

sealed class ViewAction {
    data class RequestItems(val source: ListLoadStep) : ViewAction()
    object OpenAbout : ViewAction()
    data class LaunchScanView(val source: SafeTagAnalyticsScreen) : ViewAction()
    data class LaunchDetailsViewWith(val safeTagUuid: String) : ViewAction()
    data class LaunchStoreView(val source: SafeTagAnalyticsScreen) : ViewAction()
}
