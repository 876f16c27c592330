/*
 * Two ways to describe navigation built from notification data: a single Intent, or a
 * TaskStackBuilder holding a back stack of intents.
 */
package cl.lorviria.shared.infrastructure.providers.notifications.contracts

import android.content.Intent
import androidx.core.app.TaskStackBuilder

sealed interface NotificationNavigationModel {
    data class ByIntent(val intent: Intent) : NotificationNavigationModel
    data class ByStackBuilder(val taskStackBuilder: TaskStackBuilder): NotificationNavigationModel
}
