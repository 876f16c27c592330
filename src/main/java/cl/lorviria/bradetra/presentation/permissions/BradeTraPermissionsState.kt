/*
 * Defines four data-free singleton states for a permission request: initial, loading, granted and
 * denied.
 */
package cl.lorviria.bradetra.presentation.permissions

sealed interface BradeTraPermissionsState {
    object Initial : BradeTraPermissionsState

    object Loading : BradeTraPermissionsState

    object Granted : BradeTraPermissionsState

    object Denied : BradeTraPermissionsState
}
