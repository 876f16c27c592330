/*
 * Pairs a URL with the way it should be opened; each mode keeps a lowercase raw string.
 */
package cl.lorviria.panicbuttonandroid.app.domain.reports

data class CreateReportWebLink(val url: String, val browserMode: BrowserMode) {

    enum class BrowserMode(val rawValue: String) {

        CHROME("chrome"),
        WEBVIEW("web_view"),
        SYSTEM("system");

        /**
         * Left empty so that companion extensions such as fromRawValue can be called on
         * BrowserMode.
         */
        companion object
    }
}
