/*
 * A sealed set of actions for the choose report type screen, so a when over them can be
 * exhaustive. The objects carry no data, while the data classes carry a source, a selection, an
 * error or a tab.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.chooseReportType

sealed class ChooseReportTypeAction {
    data class TryCloseScreen(val source: String) : ChooseReportTypeAction()
    data class RequestReportTypes(val source: RequestReportTypeSource) : ChooseReportTypeAction()
    data class TryNavigateToCreateReport(val selectedReportType: UiReportType) : ChooseReportTypeAction()
    object NotifyViewResumed : ChooseReportTypeAction()
    data class NotifyUnknownError(val error: Throwable) : ChooseReportTypeAction()
    object NotifyParentViewGoesToBackground : ChooseReportTypeAction()
    data class TrackViewedTab(val viewedTab: AnalyticsViewedTab?) : ChooseReportTypeAction()
    object VerifyPhoneSelected : ChooseReportTypeAction()
}
