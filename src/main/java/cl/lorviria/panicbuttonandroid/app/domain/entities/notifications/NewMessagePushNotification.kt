/*
 * Builds a chat-message notification from parsed push data by copying the common fields of the
 * wrapped notification and reading the user, room and circle ids from the payload root. create
 * reads roomType first because it decides whether circleId may be missing. The roomId is passed to
 * PushNotification in two constructor positions.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities.notifications

import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.intFromRoot
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.intFromRootOrThrow
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.stringFromRootOrThrow
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationProviderType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification

data class NewMessagePushNotification(
    override val uuid: String?,
    override val title: String,
    override val message: String,
    override val type: Int,
    override val providerType: NotificationProviderType,
    val userId: Int,
    val roomId: String,
    val roomType: String,
    val groupId: Int?,
) : PushNotification(uuid, title, message, type, providerType, roomId, roomId) {

  /**
   * True only when roomType is exactly "direct"; any other value, including different casing,
   * counts as a group room.
   */
  val isNewDirectMessage: Boolean
    get() = isNewDirectMessage(roomType)

  companion object {
    // A null uuid becomes an empty string here, while the other factories keep it null; userId,
    // roomId and roomType go through the OrThrow helpers.
    fun create(pushNotificationData: PushNotificationData): NewMessagePushNotification {
      val roomType = pushNotificationData.stringFromRootOrThrow("roomType")
      return NewMessagePushNotification(
          uuid = pushNotificationData.notification.uuid ?: "",
          title = pushNotificationData.notification.title,
          message = pushNotificationData.notification.message,
          type = pushNotificationData.notification.type,
          providerType = pushNotificationData.notification.providerType,
          userId = pushNotificationData.intFromRootOrThrow("userId"),
          roomId = pushNotificationData.stringFromRootOrThrow("roomId"),
          roomType = roomType,
          groupId = groupId(pushNotificationData, roomType),
      )
    }

    // Shared by the isNewDirectMessage property and groupId, so both agree on what a direct room
    // is.
    private fun isNewDirectMessage(roomType: String) = roomType == "direct"

    // Direct messages may come without a circle; other rooms require one.
    private fun groupId(pushNotificationData: PushNotificationData, roomType: String): Int {
      // For example, roomType "direct" with no circleId goes through intFromRoot, while roomType
      // "group" needs circleId through the OrThrow helper.
      return if (isNewDirectMessage(roomType)) {
        pushNotificationData.intFromRoot("circleId")
      } else {
        pushNotificationData.intFromRootOrThrow("circleId")
      }
    }
  }
}
