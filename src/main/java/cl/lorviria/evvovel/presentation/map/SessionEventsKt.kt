package cl.lorviria.evvovel.presentation.map

/**
 * True only for Idle; null, Loading, Cleared and EventsTriggered all give false.
 */
internal val SessionEventsState?.isIdle: Boolean
    get() = (this == SessionEventsState.Idle)
