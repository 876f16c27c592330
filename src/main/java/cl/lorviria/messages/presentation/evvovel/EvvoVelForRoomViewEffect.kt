/*
 * Defines a closed set of effects for the room screen: parameterless objects signal permission,
 * error and dialog cases, while data classes carry the group code, benefit source or group name a
 * handler needs. Being sealed, a `when` over it can be exhaustive.
 */
package cl.lorviria.messages.presentation.evvovel

import cl.lorviria.subscriptions.core.benefits.presentation.RentaDorEvent.BenefitSource
import app.evvovel.model.EvvoVelGroupCode

sealed interface EvvoVelForRoomViewEffect {
    object RequestPermissions : EvvoVelForRoomViewEffect
    object LaunchPermissionsRationaleView : EvvoVelForRoomViewEffect
    object LaunchPermissionsDeniedView : EvvoVelForRoomViewEffect
    object ErrorSubscribingToTrackerState : EvvoVelForRoomViewEffect
    object ErrorSubscribingToGetGroupSessionCounter : EvvoVelForRoomViewEffect
    object ErrorSharingLiveLocation : EvvoVelForRoomViewEffect
    object ShowJoinPremiumDialog : EvvoVelForRoomViewEffect
    object ShowFeatureDisabledDialog : EvvoVelForRoomViewEffect
    object ShowShareLiveLocationDialog : EvvoVelForRoomViewEffect
    object ShowStoppedSharingLiveLocationView : EvvoVelForRoomViewEffect
    /**
     * The group code here is a plain String, whereas the dialog effects below carry an
     * EvvoVelGroupCode.
     */
    data class NavigateToEvvoVelMapView(val groupCode: String) : EvvoVelForRoomViewEffect
    data class NavigateToPremiumBenefits(val source: BenefitSource) : EvvoVelForRoomViewEffect
    data class ShowFeatureWillBeEnabledDialog(
        val groupCode: EvvoVelGroupCode,
    ) : EvvoVelForRoomViewEffect

    /**
     * groupName is nullable, so any consumer must handle a missing name.
     */
    data class ShowAlreadySharingLocationInOtherGroupDialog(
        val groupCode: EvvoVelGroupCode,
        val groupName: String?,
    ) : EvvoVelForRoomViewEffect
}
