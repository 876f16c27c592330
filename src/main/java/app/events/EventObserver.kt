package app.events

import androidx.lifecycle.Observer

/**
 * [Observer] implementation that checks if the [Event]'s content has already been handled.
 *
 * @property onEventUnhandledContent Listener invoked once per event when the content has not been handled.
 */
class EventObserver<T>(
    private val onEventUnhandledContent: (T) -> Unit,
) : Observer<Event<out T>> {
    override fun onChanged(event: Event<out T>) {
        // Content already taken elsewhere, or null content, skips the listener entirely.
        event.getContentIfNotHandled()?.let(onEventUnhandledContent)
    }
}
