/*
 * Carries the result of checking a typed name as an effect.
 */
package cl.lorviria.brinono.presentation.details.edit

sealed class EditNameEffect {
    data class ValidatedTagName(val isValid: Boolean) : EditNameEffect()
}
