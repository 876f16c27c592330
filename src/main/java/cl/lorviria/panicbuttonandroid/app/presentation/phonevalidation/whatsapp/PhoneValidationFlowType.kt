/*
 * Names the two phone validation flows with their raw strings, and fromRawValue maps an exact
 * match back to its entry or returns null.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.phonevalidation.whatsapp

enum class PhoneValidationFlowType(val rawValue: String) {
    LOGIN("login"),
    VERIFICATION("verification");

    companion object {
        fun fromRawValue(rawValue: String) = when (rawValue) {
            LOGIN.rawValue -> LOGIN
            VERIFICATION.rawValue -> VERIFICATION
            else -> null
        }
    }
}
