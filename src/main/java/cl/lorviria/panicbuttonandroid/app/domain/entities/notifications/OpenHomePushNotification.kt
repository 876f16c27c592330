/*
 * Builds a notification that names a home section to open, from the wrapped notification's common
 * fields plus section, subSection and source keys in the payload root. It is a plain class, not a
 * data class, so two instances compare by identity.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities.notifications

import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.stringFromRootOrThrow
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.stringOptFromRoot
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationProviderType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification

class OpenHomePushNotification(
    override val uuid: String?,
    override val title: String,
    override val message: String,
    override val type: Int,
    override val providerType: NotificationProviderType,
    override val nonFatalErrors: MutableList<String> = ArrayList(),
    val section: String,
    val subSection: String?,
    val source: String?
) : PushNotification(uuid, title, message, type, providerType) {
  companion object {
    /**
     * Section goes through the OrThrow helper, while subSection and source go through the optional
     * reader and may stay null.
     */
    fun create(pushNotificationData: PushNotificationData): OpenHomePushNotification {
      return OpenHomePushNotification(
          uuid = pushNotificationData.notification.uuid,
          title = pushNotificationData.notification.title,
          message = pushNotificationData.notification.message,
          type = pushNotificationData.notification.type,
          providerType = pushNotificationData.notification.providerType,
          nonFatalErrors = pushNotificationData.notification.nonFatalErrors,
          section = pushNotificationData.stringFromRootOrThrow("section"),
          subSection = pushNotificationData.stringOptFromRoot("subSection"),
          source = pushNotificationData.stringOptFromRoot("source"),
      )
    }
  }
}
