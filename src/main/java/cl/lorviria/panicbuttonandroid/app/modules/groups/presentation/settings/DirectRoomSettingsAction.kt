/*
 * The single user action a direct room settings screen sends to its view model.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings

internal sealed class DirectRoomSettingsAction {
    data class ToggleBlockedRoomStatus(val currentIsBlockedValue: Boolean): DirectRoomSettingsAction()
}
