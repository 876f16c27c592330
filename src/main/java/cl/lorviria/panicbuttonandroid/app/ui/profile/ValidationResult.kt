/*
 * Pairs a validation status with a validity flag that defaults to false.
 */
package cl.lorviria.panicbuttonandroid.app.ui.profile

data class ValidationResult(
    val status: ValidationStatus,
    val isValid: Boolean = false
)
