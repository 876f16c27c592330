/*
 * Models a push notification about a group's settings. create copies the shared fields from the
 * payload's notification part and reads group id, group code and an owner-subscribed integer from
 * the payload root with the or-throw helpers, plus an optional setting key and action. The key and
 * action stay raw strings. The nested SettingKey and SettingAction enums map such strings to typed
 * values through fromRawValue, which returns null for anything unknown.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities.notifications

import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.intFromRootOrThrow
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.stringFromRootOrThrow
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.stringOptFromRoot
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationProviderType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification
import java.io.IOException

class GroupSettingsPushNotification (
    override val uuid: String?,
    override val title: String,
    override val message: String,
    override val type: Int,
    override val providerType: NotificationProviderType,

    val groupId: Int,
    val groupCode: String,
    val isOwnerSubscribed : Int,
    val settingKey: String?,
    val settingAction: String?
) : PushNotification(uuid, title, message, type, providerType) {

    /**
     * Known setting keys. RenveTra matches the raw value "notification-with-sound".
     */
    enum class SettingKey (val rawValue: String) {
        RenveTra(rawValue = "notification-with-sound");

        companion object {
            /**
             * Linear search with an exact, case-sensitive comparison. The first declared match
             * wins, and an unknown or differently cased value gives null.
             */
            fun fromRawValue (rawValue: String): SettingKey? {
                return values().firstOrNull { sk -> sk.rawValue == rawValue }
            }
        }
    }

    enum class SettingAction (val rawValue: String) {
        Enable(rawValue = "enable"),
        Disable(rawValue = "disable");

        companion object {
            fun fromRawValue (rawValue: String): SettingAction? {
                return values().firstOrNull { sk -> sk.rawValue == rawValue }
            }
        }
    }

    companion object {
        /**
         * The payload key for settingAction is "actionKey", not "settingAction". Both optional
         * fields can be null, and no enum conversion happens here.
         */
        @Throws(IOException::class)
        fun create (pushNotificationData: PushNotificationData): GroupSettingsPushNotification {
            return GroupSettingsPushNotification (
                uuid = pushNotificationData.notification.uuid,
                title = pushNotificationData.notification.title,
                message = pushNotificationData.notification.message,
                type = pushNotificationData.notification.type,
                providerType = pushNotificationData.notification.providerType,

                groupId = pushNotificationData.intFromRootOrThrow("circleId"),
                groupCode = pushNotificationData.stringFromRootOrThrow("circleCode"),
                isOwnerSubscribed = pushNotificationData.intFromRootOrThrow("isOwnerSubscribed"),
                settingKey = pushNotificationData.stringOptFromRoot("settingKey"),
                settingAction = pushNotificationData.stringOptFromRoot("actionKey")
            )
        }
    }
}
