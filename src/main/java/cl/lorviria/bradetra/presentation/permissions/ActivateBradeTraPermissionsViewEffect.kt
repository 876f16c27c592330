/*
 * Four stateless singleton view effects for permission activation; being sealed, a when over them
 * needs no else branch.
 */
package cl.lorviria.bradetra.presentation.permissions

sealed interface ActivateBradeTraPermissionsViewEffect {
    object Granted : ActivateBradeTraPermissionsViewEffect
    object Loading : ActivateBradeTraPermissionsViewEffect
    object Initial : ActivateBradeTraPermissionsViewEffect
    object Denied : ActivateBradeTraPermissionsViewEffect
}
