/*
 * Enumerates the flag reason keys, each carrying a lowercase snake_case raw string value.
 */
package cl.lorviria.panicbuttonandroid.app.domain.usecases.profile

enum class FlagUserReasonKey(val rawValue: String) {
    HARASSMENT("harassment"),
    PRIVACY("privacy"),
    IMPERSONATION("impersonation"),
    VIOLENT_THREATS("violent_threats"),
    HATE_SPEECH("hate_speech")
}
