/*
 * Pairs a notification id with its channel data and the built Android notification. The two
 * secondary constructors pick the channel form from the argument type.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.strategies

import android.app.Notification
import android.app.NotificationChannel

data class NotificationData(
    val id: Int,
    val channelData: NotificationChannelData?,
    val androidNotification: Notification?
) {
    /**
     * A bare channel id becomes DefaultData, which uses the default name and importance.
     */
    constructor(id: Int, channelId: String, notification: Notification?) : this(
        id,
        NotificationChannelData.DefaultData(channelId),
        notification
    )
    /**
     * A full NotificationChannel is wrapped as AndroidChannel, unchanged.
     */
    constructor(id: Int, androidChannel: NotificationChannel, notification: Notification?) : this(
        id,
        NotificationChannelData.AndroidChannel(androidChannel),
        notification
    )
}
