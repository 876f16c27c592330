/*
 * Three states for fetching a report web link: loading, success with its URL, or error.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.report.createreport

sealed class CreateReportWebViewState {
    data class GetLinkSuccess(val url: String) : CreateReportWebViewState()
    object GetLinkError : CreateReportWebViewState()
    object Loading : CreateReportWebViewState()
}
