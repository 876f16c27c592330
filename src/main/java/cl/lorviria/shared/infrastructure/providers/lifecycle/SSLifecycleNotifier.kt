/*
 * A base observer that forwards process-wide start and stop to a subclass as LifecycleEvent
 * values. Nothing is delivered until register adds the instance to the ProcessLifecycleOwner
 * lifecycle. Each start or stop then calls onLifecycleEvent once with Start or Stop, and Unknown
 * is never produced here.
 */
package cl.lorviria.shared.infrastructure.providers.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

abstract class SSLifecycleNotifier : LifecycleObserver {

    fun register() {
        addToProcessLifecycle(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() = onLifecycleEvent(LifecycleEvent.Start)

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() = onLifecycleEvent(LifecycleEvent.Stop)

    protected abstract fun onLifecycleEvent(event: LifecycleEvent)

    companion object {
        fun addToProcessLifecycle(notifier: SSLifecycleNotifier) {
            ProcessLifecycleOwner.get().lifecycle.addObserver(notifier)
        }
    }
}
