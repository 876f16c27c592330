/*
 * Every state except RemoteSettingsLoaded carries the RoomSettingsItem it concerns, so a consumer
 * can tie a loading, loaded or error result to one specific item; NotificationSettingsLoaded adds
 * the fetched GroupNotificationSettings.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings

import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.models.GroupNotificationSettings
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.adapter.RoomSettingsItem

/**
 * A list of view states for GroupSettings.
 */
sealed class GroupSettingsViewState {
    data class LoadingSettings(val roomSettingsItem: RoomSettingsItem) : GroupSettingsViewState()

    data class NotificationSettingsLoaded(
        val notificationSettings: GroupNotificationSettings,
        val roomSettingsItem: RoomSettingsItem
    ) : GroupSettingsViewState()

    /**
     * A singleton with no payload, so unlike its siblings it cannot name which item finished
     * loading.
     */
    object RemoteSettingsLoaded : GroupSettingsViewState()

    data class EvvoVelSettingsLoaded(val roomSettingsItem: RoomSettingsItem) :
        GroupSettingsViewState()

    data class RenveTraSettingsLoaded(val roomSettingsItem: RoomSettingsItem) :
        GroupSettingsViewState()

    /**
     * Keeps the failing Throwable next to its item so the failure stays tied to that item.
     */
    data class SettingsError(val error: Throwable, val roomSettingsItem: RoomSettingsItem) :
        GroupSettingsViewState()
}
