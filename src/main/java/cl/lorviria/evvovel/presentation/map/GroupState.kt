/*
 * Group state for the map: Idle until a group is known, then GroupLoaded holding it.
 */
package cl.lorviria.evvovel.presentation.map

import app.evvovel.model.EvvoVelGroup

public sealed interface GroupState {
    public object Idle : GroupState

    public data class GroupLoaded(val group: EvvoVelGroup) : GroupState
}
