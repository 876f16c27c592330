/*
 * Effects the fragment reacts to; only navigation to app settings exists.
 */
package cl.lorviria.evvovel.presentation.permissions

sealed interface PermissionsViewEffect {
  object NavigateToSettings : PermissionsViewEffect
}
