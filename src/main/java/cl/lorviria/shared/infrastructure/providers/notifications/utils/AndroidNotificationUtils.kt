/*
 * Wraps Android's NotificationManager to cancel notifications by id or group, count the active
 * ones in a group and register a channel on a builder. The manager is fetched through
 * notificationManager on every call. A missing manager or a thrown exception gives false or zero
 * instead of an error.
 */
package cl.lorviria.shared.infrastructure.providers.notifications.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

object AndroidNotificationUtils {
    /**
     * Returns true only when a manager exists and cancel did not throw.
     */
    @Suppress("ReplaceSafeCallChainWithRun")
    @JvmStatic
    fun clearNotificationById(
        id: Int,
        context: Context,
    ): Boolean =
        notificationManager(context)?.let { notificationManager ->
            try {
                notificationManager.cancel(id)
                true
            } catch (_: Exception) {
                false
            }
        } ?: false

    @JvmStatic
    fun clearNotificationsByGroupKey(
        groupKey: String,
        withTag: Boolean,
        context: Context,
    ): Int {
        // Active notifications can only be listed from API 23, so older devices report zero
        // cleared.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return 0
        }
        return notificationManager(context)?.run {
            var clearCount = 0
            activeNotifications
                .filter {
                    // A notification without a group never matches, because groupKey is non-null.
                    it.notification.group.equals(groupKey, ignoreCase = false)
                }.forEach {
                    try {
                        // A tagged notification is cancelled only by its tag and id together,
                        // while cancel(id) reaches only untagged ones.
                        if (withTag) {
                            cancel(it.tag, it.id)
                        } else {
                            cancel(it.id)
                        }
                        // Counts only cancels that did not throw, so three matches with one
                        // throwing give 2.
                        clearCount++
                    } catch (_: Exception) {
                    }
                }
            return clearCount
        } ?: return 0
    }

    fun NotificationCompat.Builder.createNotificationChannelIfNeeded(
        context: Context,
        id: String,
        name: String,
        importance: NotificationChannelImportance,
    ): NotificationCompat.Builder {
        // Channels exist only from API 26, so on older versions the builder is returned unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return this
        }
        val notificationChannel = NotificationChannel(id, name, importance.androidRawValue)
        NotificationManagerCompat.from(context).createNotificationChannel(notificationChannel)
        setChannelId(notificationChannel.id)
        return this
    }

    fun getActiveNotificationsCountByGroupKey(
        groupKey: String,
        context: Context?,
    ): Int {
        if (context == null) {
            return 0
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return 0
        }
        // A blank key returns zero even when some notifications have a blank group.
        if (groupKey.isBlank()) {
            return 0
        }
        val notificationManager = notificationManager(context) ?: return 0
        return notificationManager
            .activeNotifications
            .count { activeNotification ->
                activeNotification.notification.group.equals(groupKey, ignoreCase = false)
            }
    }

    fun notificationManager(context: Context): NotificationManager? =
        try {
            // The as? cast turns a service of another type into null, the same result as a thrown
            // exception.
            context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        } catch (_: Exception) {
            null
        }
}
