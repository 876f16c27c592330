/*
 * User choices from the map's dialogs: plain confirm or cancel, or selections that carry a group
 * code or the tracking-view checkbox value.
 */
package cl.lorviria.evvovel.presentation.map

import app.evvovel.model.EvvoVelGroupCode

sealed interface MapDialogAction {
    object Confirmed : MapDialogAction

    object Cancelled : MapDialogAction

    data class AlreadySharingInAnotherGroupSelected(val otherGroupCode: EvvoVelGroupCode) : MapDialogAction

    data class ToggleTrackingViewSelected(val isViewChecked: Boolean) : MapDialogAction

    data class EnableFeatureAndShareSelected(val groupCode: EvvoVelGroupCode) : MapDialogAction
}
