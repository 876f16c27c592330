/*
 * Defines the contract each per-type notification strategy fulfils. buildNotification turns a
 * PushNotification into the NotificationData that is displayed, and buildTaskResult decides what
 * happens when the user taps it. The group-summary methods return null by default, so only
 * strategies that override them produce a summary. The companion holds the intent extra keys
 * shared by strategies and the screens that read them.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.strategies

import android.app.PendingIntent
import android.os.Build

import cl.lorviria.shared.infrastructure.providers.notifications.NotificationTaskResult
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification

/**
 * Defines how a Notification should be built based on its [NotificationType]
 */
interface NotificationTypeStrategy {

    val notificationType: NotificationType
    fun buildNotification(notificationModel: PushNotification, intent: PendingIntent?): NotificationData
    fun buildTaskResult(notification: PushNotification): NotificationTaskResult

    /**
     * Returning null means no summary notification is built for this type.
     */
    fun buildGroupSummaryNotification(notificationModel: PushNotification, intent: PendingIntent?): NotificationData? {
        return null
    }
    fun buildGroupSummaryTaskResult(notificationModel: PushNotification): NotificationTaskResult? {
        return null
    }
    fun getNotificationIntentRequestId(notificationModel: PushNotification): Int = 0
    /**
     * Has no default. Both implementations shown here return the type's raw value and ignore the
     * tag.
     */
    fun getId(tag: String?): Int

    /**
     * PendingIntent.FLAG_IMMUTABLE exists only from API 23 (M). Below that this is null, so
     * callers must handle null and omit the flag.
     */
    val mutabilityIntentFlag : Int?
        get() {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.FLAG_IMMUTABLE
            } else {
                null
            }
        }

    /**
     * These string values are the keys under which extras are written and later read back, so
     * renaming one breaks any reader that still uses the old key.
     */
    companion object {
        const val EXTRA_FROM_NOTIFICATION = "fromNotification"
        const val EXTRA_TITLE = "title"
        const val EXTRA_GROUP_ID = "group_id"
        const val EXTRA_SENDER_ID = "sender_id"
        const val EXTRA_SECTION_TO_SHOW = "section_to_show"
        const val EXTRA_SOURCE = "source"
        const val EXTRA_NOTIFICATION_UUID = "notification_uuid"
        const val EXTRA_GROUP_CODE = "group_code"
        const val EXTRA_URL = "url"
        const val EXTRA_PHONE = "phone"
        const val EXTRA_LATITUDE = "latitude"
        const val EXTRA_LONGITUDE = "longitude"
        const val EXTRA_REPORT_ID = "reportId"
        const val EXTRA_COMMENT_ID = "commentId"
        const val EXTRA_REPORT_TYPE_ID = "reportTypeId"
    }
}
