/*
 * Holds either the uuid found in a link or the reason it was rejected; isValid spares callers a
 * type check.
 */
package brinono.usecase

sealed class SafeTagUrlResult {
    data class SafeTagUrlValid(
        val safeTagUuid : String
    ) : SafeTagUrlResult() {
        override fun toString(): String = "Valid(safeTagUuid=$safeTagUuid)"
    }

    data class SafeTagUrlInvalid(
        val reason: UriValidationError
    ) : SafeTagUrlResult() {
        override fun toString(): String = "Invalid(reason=$reason)"
    }

    val isValid: Boolean
        get() = this is SafeTagUrlValid
}
