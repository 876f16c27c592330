/*
 * Maps a raw browser mode string to one of three modes.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities.notifications

enum class BrowserMode(val rawValue: String) {
    WEB_VIEW("web_view"),
    CHROME("chrome"),
    SYSTEM("system");

    companion object {
        /**
         * Exact, case-sensitive match; anything else, such as "Chrome", falls back to WEB_VIEW.
         */
        fun fromRawValue(rawValue: String): BrowserMode =
            when (rawValue) {
                WEB_VIEW.rawValue -> WEB_VIEW
                CHROME.rawValue -> CHROME
                SYSTEM.rawValue -> SYSTEM
                else -> WEB_VIEW
            }
    }
}
