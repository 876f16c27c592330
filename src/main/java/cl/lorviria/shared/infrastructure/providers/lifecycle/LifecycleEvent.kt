/*
 * Process lifecycle events; the empty companion hosts the parsing extension.
 */
package cl.lorviria.shared.infrastructure.providers.lifecycle

sealed class LifecycleEvent {
    companion object

    object Unknown : LifecycleEvent()
    object Start : LifecycleEvent()
    object Stop : LifecycleEvent()
}
