/*
 * Names three causes that can trigger a report type request.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.chooseReportType

enum class RequestReportTypeSource {
    PARENT_VIEW_GOES_TO_FOREGROUND,
    RETRY,
    CHILD_VIEW_CREATED
}
