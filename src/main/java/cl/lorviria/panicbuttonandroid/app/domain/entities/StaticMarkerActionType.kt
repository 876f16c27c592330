/*
 * Marker action types; fromRawValue maps "webview" to WEB_VIEW, and null or any other string to
 * null.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities

enum class StaticMarkerActionType(val rawValue: String) {
    WEB_VIEW("webview"),
    ;

    companion object {
        fun fromRawValue(rawValue: String?): StaticMarkerActionType? = when (rawValue) {
            WEB_VIEW.rawValue -> WEB_VIEW
            else -> null
        }
    }
}
