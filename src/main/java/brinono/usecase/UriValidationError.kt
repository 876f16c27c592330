/*
 * Reasons SafeTagUrlParser reports, one for each stage at which a link can fail.
 */
package brinono.usecase

enum class UriValidationError {
    NULL_OR_EMPTY,
    NOT_A_URI,
    INVALID_HOST,
    INVALID_PATH,
    INVALID_PARAM
}
