/*
 * Enqueues the periodic push token update worker from non-suspending code, blocking the calling
 * thread until the enqueue call returns.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.actions

import android.content.Context
import cl.lorviria.panicbuttonandroid.app.infrastructure.backgroundtasks.UpdatePushNotificationTokenWorker
import kotlinx.coroutines.runBlocking

class LaunchUpdatePushNotificationTokenTask(private val context: Context) {

    operator fun invoke() {
        runBlocking {
            UpdatePushNotificationTokenWorker.enqueuePeriodicWorkByConfig(context)
        }
    }
}
