/*
 * Tells whether a map tracking toggle happened and, if it did, carries the resulting
 * TrackingAction.
 */
package cl.lorviria.evvovel.presentation.map

import evvovel.usecases.EvvoVelLocationToggle.TrackingAction

sealed interface MapToggleAction {
    object NoToggle : MapToggleAction
    data class Toggled(val toggleAction: TrackingAction) : MapToggleAction
}
