/*
 * Asks the screen to show the block or unblock confirmation.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings

sealed class DirectRoomSettingsViewEffect {

    data class ShowBlockDialog(val isRoomBlocked: Boolean): DirectRoomSettingsViewEffect()
}
