/*
 * Pairs the shared notification model with the raw payload map whose root keys the notification
 * factories read.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities.notifications

import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationProviderType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PushNotificationData(
    @Expose val notification: PushNotification,
    @Expose @SerializedName("payload") val rootPayload: Map<String, Any>?,
    val providerType: NotificationProviderType,
    val rawPayload: String? = null
)
