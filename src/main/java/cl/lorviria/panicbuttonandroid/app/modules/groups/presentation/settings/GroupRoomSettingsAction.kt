/*
 * Lists the events a group room settings screen can dispatch, as a sealed hierarchy so handlers
 * match exhaustively; data classes carry payloads such as the triggering item tag, while objects
 * carry none.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings

import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.adapter.RoomSettingsItem
import cl.lorviria.subscriptions.core.benefits.presentation.RentaDorEvent

sealed class GroupRoomSettingsAction {
    data class JoinPremiumSelected(
        val source: RentaDorEvent.BenefitSource,
        val itemTag: RoomSettingsItem.Tag
    ) : GroupRoomSettingsAction()
    data class NotifySubscriptionFlowInit(val itemTag: RoomSettingsItem.Tag): GroupRoomSettingsAction()
    /**
     * Carries only the flow's success flag, not the item tag that started it.
     */
    data class NotifySubscriptionFlowCompleted(val isResultOk: Boolean): GroupRoomSettingsAction()
    object NotifyRemoteSettingsItemsLoaded : GroupRoomSettingsAction()
    object LeaveGroup : GroupRoomSettingsAction()
}
