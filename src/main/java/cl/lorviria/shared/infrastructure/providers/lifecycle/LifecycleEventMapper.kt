/*
 * Converts lifecycle events to and from the lowercase strings that are sent as broadcast extras.
 */
package cl.lorviria.shared.infrastructure.providers.lifecycle

// Unrecognised values map to Unknown.
fun LifecycleEvent.Companion.parseLifecycleEvent(stringValue: String): LifecycleEvent {
    return when (stringValue) {
        "start" -> LifecycleEvent.Start
        "stop" -> LifecycleEvent.Stop
        else -> LifecycleEvent.Unknown
    }
}

/**
 * Start and Stop round-trip through parsing; "unknown" also parses back to Unknown.
 */
fun LifecycleEvent.nameOfLifecycleEvent() = when (this) {
    LifecycleEvent.Start -> "start"
    LifecycleEvent.Stop -> "stop"
    LifecycleEvent.Unknown -> "unknown"
}
