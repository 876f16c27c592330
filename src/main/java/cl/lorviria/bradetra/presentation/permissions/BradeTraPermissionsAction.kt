/*
 * Defines the actions the permissions-denied screen sends to its view model.
 */
package cl.lorviria.bradetra.presentation.permissions

sealed interface BradeTraPermissionsAction {
    object OpenSettingsClicked : BradeTraPermissionsAction
}
