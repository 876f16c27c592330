/*
 * Converts web report responses into CreateReportWebLink values. fromRawValue parses the raw mode
 * string. toCreateReportWebLink uses it to build the link. toCreateReportWebLinkResult applies
 * that conversion inside a ResultWrapper.
 */
package cl.lorviria.panicbuttonandroid.app.domain.reports

import cl.lorviria.panicbuttonandroid.app.bl.api.responses.WebReportResponse
import cl.lorviria.panicbuttonandroid.app.data.network.ResultWrapper

object CreateReportWebLinkExtensions {

    fun CreateReportWebLink.BrowserMode.Companion.fromRawValue(rawValue: String?): CreateReportWebLink.BrowserMode? =
            when (rawValue?.lowercase()) {
                CreateReportWebLink.BrowserMode.CHROME.rawValue -> CreateReportWebLink.BrowserMode.CHROME
                CreateReportWebLink.BrowserMode.WEBVIEW.rawValue -> CreateReportWebLink.BrowserMode.WEBVIEW
                CreateReportWebLink.BrowserMode.SYSTEM.rawValue -> CreateReportWebLink.BrowserMode.SYSTEM
                else -> null
            }

    /**
     * Missing or unrecognised modes fall back to WEBVIEW, e.g. "firefox" gives WEBVIEW.
     */
    fun WebReportResponse.toCreateReportWebLink(): CreateReportWebLink =
            CreateReportWebLink(url = this.link, browserMode = CreateReportWebLink.BrowserMode.fromRawValue(browserMode)
                    ?: CreateReportWebLink.BrowserMode.WEBVIEW)

    /**
     * Only Success is converted; Error and NetworkError are passed back unchanged.
     */
    fun ResultWrapper<WebReportResponse>.toCreateReportWebLinkResult(): ResultWrapper<CreateReportWebLink> =
            when (this) {
                is ResultWrapper.Success -> ResultWrapper.Success(this.value.toCreateReportWebLink())
                is ResultWrapper.Error -> this
                ResultWrapper.NetworkError -> ResultWrapper.NetworkError
            }
}
