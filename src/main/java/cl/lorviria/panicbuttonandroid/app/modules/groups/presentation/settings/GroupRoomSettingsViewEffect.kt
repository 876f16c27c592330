/*
 * Declares the closed set of one-off effects for the group room settings screen: navigation
 * carrying a GroupRoomUiModel, leave-group confirmation and outcome, a showcase on one settings
 * row, and premium or forbidden dialogs. Because the class is sealed, a `when` over it can be
 * exhaustive.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings

import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.adapter.RoomSettingsItem
import cl.lorviria.subscriptions.core.benefits.presentation.RentaDorEvent

sealed class GroupRoomSettingsViewEffect {
    data class NavigateToInviteMember(val groupRoomUiModel: GroupRoomUiModel) : GroupRoomSettingsViewEffect()
    data class NavigateToGroupMembers(val groupRoomUiModel: GroupRoomUiModel) : GroupRoomSettingsViewEffect()
    object GroupLeft : GroupRoomSettingsViewEffect()
    data class ShowLeaveGroupDialog(val description: String) : GroupRoomSettingsViewEffect()
    data class DisplayShowcaseOn(val itemTag: RoomSettingsItem.Tag) : GroupRoomSettingsViewEffect()
    /**
     * Unless the caller passes another tag, this effect points at the SPAM_ALERT_TOGGLE row.
     */
    data class DisplayJoinPremiumDialogForRenveTra(
        val source: RentaDorEvent.BenefitSource,
        val itemTag: RoomSettingsItem.Tag = RoomSettingsItem.Tag.SPAM_ALERT_TOGGLE
    ) : GroupRoomSettingsViewEffect()
    /**
     * Defaults to the SAFE_TRACK_TOGGLE row.
     */
    data class DisplayJoinPremiumDialogForEvvoVel(
        val source: RentaDorEvent.BenefitSource,
        val itemTag: RoomSettingsItem.Tag = RoomSettingsItem.Tag.SAFE_TRACK_TOGGLE
    ) : GroupRoomSettingsViewEffect()
    /**
     * Objects carry no payload, so every emission of one is the same instance.
     */
    object DisplayForbiddenDialogForRenveTra : GroupRoomSettingsViewEffect()
    object DisplayForbiddenDialogForEvvoVel : GroupRoomSettingsViewEffect()
    /**
     * Unlike the dialog effects above, the row tag here has no default and must be given.
     */
    data class NavigateToPremiumBenefits(
        val source: RentaDorEvent.BenefitSource,
        val roomSettingsItemTag: RoomSettingsItem.Tag
    ) : GroupRoomSettingsViewEffect()
}
