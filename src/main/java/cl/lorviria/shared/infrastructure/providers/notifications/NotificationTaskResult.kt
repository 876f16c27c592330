/*
 * Sealed result with three outcomes: a task stack builder, a single intent, or a failure wrapping
 * the thrown exception.
 */
package cl.lorviria.shared.infrastructure.providers.notifications

import android.content.Intent
import androidx.core.app.TaskStackBuilder

sealed class NotificationTaskResult {
    data class StackTask(val stackBuilder: TaskStackBuilder): NotificationTaskResult()
    data class IntentTask(val intent: Intent): NotificationTaskResult()
    data class Failure(val exception: Throwable): NotificationTaskResult()
}
