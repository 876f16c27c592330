/*
 * Map session marker state: Loading, Idle, Cleared, or a batch of marker actions to apply in
 * order.
 */
package cl.lorviria.evvovel.presentation.map

sealed interface SessionEventsState {
    object Loading : SessionEventsState
    object Idle : SessionEventsState
    data class EventsTriggered(val sessionEvents: List<MarkerAction>) : SessionEventsState
    object Cleared : SessionEventsState
}
