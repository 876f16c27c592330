/*
 * Builds a report push notification from PushNotificationData. It adds a report id, type,
 * category, user id, optional image url and analytics source to the shared fields. The report id
 * also sets the superclass groupKey, so notifications for the same report share one key. Callers
 * can use hasImage to check the image url before they use it.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities.notifications

import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.intFromRoot
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.intFromRootOrThrow
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.stringFromRoot
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.stringOptFromRoot
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.userId
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationProviderType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushKey
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification
import java.io.IOException

/**
 * The superclass receives analyticsSource as uuid, or as the report id in text when uuid is null
 * (uuid null and reportId 42 give "42"). The overriding analyticsSource property holds the payload
 * source value, or "Push Notification" by default. groupKey is always the report id in text.
 */
data class ReportPushNotification(
    override val uuid: String?,
    override val title: String,
    override val message: String,
    override val type: Int,
    override val providerType: NotificationProviderType,
    override val analyticsSource: String?,
    val reportId: Int,
    val reportType: Int,
    val userId: Int,
    val reportCategory: Int?,
    val imageUrl: String?,
) : PushNotification(uuid, title, message, type, providerType,
        analyticsSource = uuid ?: reportId.toString(),
        groupKey = reportId.toString()
) {

    /**
     * False for both null and an empty string.
     */
    fun hasImage() = !imageUrl.isNullOrEmpty()

    companion object {
        // The image url key has separate google and huawei names; by(providerType) picks one when
        // create runs.
        private val mediaUrlKey = PushKey(
            google = "file_media_url",
            huawei = "imageUrl"
        )

        @Throws(IOException::class)
        fun create(pushNotificationData: PushNotificationData): ReportPushNotification {
            return pushNotificationData.run {
                ReportPushNotification(
                    uuid = notification.uuid,
                    title = notification.title,
                    message = notification.message,
                    type = notification.type,
                    providerType = notification.providerType,
                    reportId = intFromRootOrThrow("report_id", transformToKeyByPlatform = true),
                    reportType = intFromRoot(
                        key = "report_type",
                        transformToKeyByPlatform = true
                    ),
                    userId = userId(),
                    reportCategory = intFromRoot(
                        "report_category",
                        transformToKeyByPlatform = true
                    ),
                    imageUrl = stringOptFromRoot(mediaUrlKey.by(providerType)),
                    analyticsSource = stringFromRoot(
                        key = "source",
                        default = "Push Notification"
                    )
                )
            }
        }
    }
}
