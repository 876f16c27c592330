/*
 * User actions the settings view model accepts; only the settings click exists.
 */
package cl.lorviria.evvovel.presentation.permissions

sealed interface PermissionsAction {
  object OpenSettingsClicked : PermissionsAction
}
