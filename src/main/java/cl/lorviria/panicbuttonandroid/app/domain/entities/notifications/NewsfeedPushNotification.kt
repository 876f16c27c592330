/*
 * Builds a newsfeed notification from parsed push data by copying the common fields of the wrapped
 * notification and adding an analytics source read from the payload root.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities.notifications

import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.stringFromRoot
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationProviderType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification

data class NewsfeedPushNotification(
    override val uuid: String?,
    override val title: String,
    override val message: String,
    override val type: Int,
    override val providerType: NotificationProviderType,
    override val analyticsSource: String? = null
) :
    PushNotification(
        uuid,
        title,
        message,
        type,
        providerType,
    ) {
  companion object {
    fun create(pushNotificationData: PushNotificationData): NewsfeedPushNotification {
      // The uuid keeps its null value here, and analyticsSource falls back to "Push Notification"
      // when stringFromRoot applies its default for the "source" key.
      return NewsfeedPushNotification(
          uuid = pushNotificationData.notification.uuid,
          title = pushNotificationData.notification.title,
          message = pushNotificationData.notification.message,
          type = pushNotificationData.notification.type,
          providerType = pushNotificationData.notification.providerType,
          analyticsSource =
              pushNotificationData.stringFromRoot(
                  "source", default = "Push Notification"),
      )
    }
  }
}
