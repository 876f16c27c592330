/*
 * Maps raw source strings case-sensitively to enum values; only the two listed strings match,
 * anything else becomes OTHER.
 */
package app.events.source

enum class AppEventSource {
    MOBILE_APP_INSTALL,
    CUSTOM,
    OTHER;

    companion object {
        fun fromRawValue(rawValue: String): AppEventSource = when (rawValue) {
            "MOBILE_APP_INSTALL" -> MOBILE_APP_INSTALL
            "CUSTOM_APP_EVENTS" -> CUSTOM
            else -> OTHER
        }
    }
}
