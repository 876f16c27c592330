/*
 * Reports whether the user currently allows notifications for this app, queried fresh through
 * NotificationManagerCompat on every invoke call.
 */
package cl.lorviria.panicbuttonandroid.app.modules.feed.data

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.AreNotificationsEnabled

class DefaultAreNotificationsEnabled(private val context: Context) : AreNotificationsEnabled {
    override fun invoke(): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()
}
