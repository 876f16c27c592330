/*
 * Names the two channels that a NotificationsSettingsDetailsOption switch can apply to.
 */
package app.notifications

enum class NotificationChannelType {

    PUSH,
    EMAIL
}
