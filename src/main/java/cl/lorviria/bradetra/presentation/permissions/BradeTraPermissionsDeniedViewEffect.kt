/*
 * Defines the one-shot effects the view model asks the fragment to perform.
 */
package cl.lorviria.bradetra.presentation.permissions

sealed interface BradeTraPermissionsDeniedViewEffect {
    object OpenAppSettings : BradeTraPermissionsDeniedViewEffect
}
