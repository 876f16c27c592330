/*
 * Gives the PendingIntent flags for notifications. On Android 12 and later FLAG_IMMUTABLE is
 * added, because those versions require mutability to be stated.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils

import android.app.PendingIntent
import android.os.Build

object PendingIntentFlagProvider {
    @JvmStatic
    fun defaultNotificationsFlag(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
    }
}
