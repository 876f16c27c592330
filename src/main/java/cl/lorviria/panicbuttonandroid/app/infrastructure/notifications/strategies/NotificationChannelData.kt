/*
 * Describes the channel a notification is posted on. It is either plain values that name and rank
 * a channel, or a ready-made Android NotificationChannel.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.strategies

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build

sealed interface NotificationChannelData {
    data class DefaultData(
        val channelId: String,
        val channelName: String = "LORVIRIA",
        val rawImportance: Int? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            /**
             * High importance is used only on API 24 (N) and later, where this constant exists.
             */
            NotificationManager.IMPORTANCE_HIGH
        } else {
            // On older API levels, importance stays null.
            null
        }
    ) : NotificationChannelData

    /**
     * Wraps a channel that the caller has already set up, so its own settings are used.
     */
    data class AndroidChannel(val androidChannel: NotificationChannel) : NotificationChannelData
}
