/*
 * Maps each NetworkEvent variant to its NetworkEventType key, which the provider uses to look up
 * per-event tracking flags, and to a plain name for log lines. Both whens are exhaustive
 * expressions, so a new variant fails to compile until both are extended; payloads are dropped, so
 * every Losing maps to LOSING whatever its value.
 */
package app.networkstate

internal fun NetworkEvent.toState(): NetworkEventType {
    return when (this) {
        NetworkEvent.Idle -> NetworkEventType.IDLE
        NetworkEvent.Available -> NetworkEventType.AVAILABLE
        is NetworkEvent.BlockedStatusChanged -> NetworkEventType.BLOCKED_STATUS_CHANGED
        NetworkEvent.CapabilitiesChanged -> NetworkEventType.CAPABILITIES_CHANGED
        is NetworkEvent.Losing -> NetworkEventType.LOSING
        NetworkEvent.Lost -> NetworkEventType.LOST
        NetworkEvent.Unavailable -> NetworkEventType.UNAVAILABLE
    }
}

internal fun NetworkEvent.toLabel(): String {
    return when (this) {
        NetworkEvent.Idle -> "Idle"
        NetworkEvent.Available -> "Available"
        is NetworkEvent.BlockedStatusChanged -> "BlockedStatusChanged"
        NetworkEvent.CapabilitiesChanged -> "CapabilitiesChanged"
        is NetworkEvent.Losing -> "Losing"
        NetworkEvent.Lost -> "Lost"
        NetworkEvent.Unavailable -> "Unavailable"
    }
}
