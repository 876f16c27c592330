package lifecycle

import android.os.Bundle
import cl.lorviria.shared.infrastructure.providers.lifecycle.LifecycleEvent
import cl.lorviria.shared.infrastructure.providers.lifecycle.SSLifecycleBroadcastObserver
import cl.lorviria.shared.infrastructure.providers.lifecycle.parseLifecycleEvent
import result.Result

/**
 * Reads the app lifecycle event that SSLifecycleBroadcastObserver broadcasts in its extras; extras
 * without it give a Failure.
 */
class ExtractAppLifecycleEvent {
    fun extract(extras: Bundle?): Result<LifecycleEvent> {
        val rawEvent = extras?.getString(SSLifecycleBroadcastObserver.LIFECYCLE_EVENT_EXTRA_DATA)
            ?: return Result.Failure(IllegalArgumentException("No lifecycle event in extras"))
        return Result.Success(LifecycleEvent.parseLifecycleEvent(rawEvent))
    }
}
