/*
 * Lists the three screen states: a non-empty option list, no enabled options or no sync yet, and a
 * failed remote fetch.
 */
package cl.lorviria.panicbuttonandroid.app.modules.settings.notifications.presentation

import app.notifications.NotificationSettingsOption

sealed class NotificationsSettingsViewState {
    data class OptionsLoaded(val options: List<NotificationSettingsOption>) : NotificationsSettingsViewState()
    object Empty : NotificationsSettingsViewState()
    object ErrorLoadingRemoteSettings : NotificationsSettingsViewState()
}
