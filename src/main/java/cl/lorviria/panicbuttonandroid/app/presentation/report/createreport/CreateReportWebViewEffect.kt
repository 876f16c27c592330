/*
 * Each variant carries only a URL; CreateReportWebViewModel picks which one to emit from the
 * link's browser mode.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.report.createreport

sealed interface CreateReportWebViewEffect {
    data class NavigateToWebView(val url: String) : CreateReportWebViewEffect
    data class NavigateToChromeTab(val url: String) : CreateReportWebViewEffect
    data class NavigateToSystem(val url: String) : CreateReportWebViewEffect
}
