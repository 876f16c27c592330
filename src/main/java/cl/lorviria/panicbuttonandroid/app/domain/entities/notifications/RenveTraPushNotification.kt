package cl.lorviria.panicbuttonandroid.app.domain.entities.notifications

import cl.lorviria.navigation.renvetra.RenveTraNotificationPayload
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.doubleFromRootOrThrow
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.intFromRootOrThrow
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.intOptFromRoot
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.stringFromRootOrThrow
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.stringOptFromRoot
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationProviderType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification
import java.io.IOException

/**
 * Spam-alert push carrying a RenveTraNotificationPayload built from root-level keys of the push
 * data. nonFatalErrors are taken from the envelope notification, not gathered here.
 */
class RenveTraPushNotification(
    override val uuid: String?,
    override val title: String,
    override val message: String,
    override val type: Int,
    override val providerType: NotificationProviderType,
    val renveTraData: RenveTraNotificationPayload,
    override val nonFatalErrors: List<String> = mutableListOf(),
) : PushNotification(
    uuid = uuid,
    title = title,
    message = message,
    type = type,
    providerType = providerType,
) {
    companion object {
        /**
         * Required keys (executionId, userFullName, reportId, reportUuid, reportLatitude,
         * reportLongitude) go through the OrThrow readers, so a push lacking any of them produces
         * no notification. Optional keys yield null. userUuid and userPhone are wrapped only
         * through ?.let, so an absent value stays null instead of becoming a wrapper.
         */
        @Throws(IOException::class)
        fun create(pushNotificationData: PushNotificationData): RenveTraPushNotification = RenveTraPushNotification(
            uuid = pushNotificationData.notification.uuid,
            title = pushNotificationData.notification.title,
            message = pushNotificationData.notification.message,
            type = pushNotificationData.notification.type,
            providerType = pushNotificationData.notification.providerType,
            renveTraData = RenveTraNotificationPayload(
                executionId = RenveTraNotificationPayload.ExecutionId(pushNotificationData.stringFromRootOrThrow("executionId")),
                userCircleName = pushNotificationData.stringOptFromRoot("userCircleName"),
                user = RenveTraNotificationPayload.User(
                    userUuid = pushNotificationData.stringOptFromRoot("userUuid")?.let { RenveTraNotificationPayload.UserUuid(it) },
                    userFullName = RenveTraNotificationPayload.UserFullName(pushNotificationData.stringFromRootOrThrow("userFullName")),
                    userPhone = pushNotificationData.stringOptFromRoot("userPhone")?.let { RenveTraNotificationPayload.UserPhone(it) },
                    userAvatarUrl = pushNotificationData.stringOptFromRoot("userAvatarUrl"),
                ),
                report = RenveTraNotificationPayload.Report(
                    reportId = pushNotificationData.intFromRootOrThrow("reportId"),
                    reportUuid = pushNotificationData.stringFromRootOrThrow("reportUuid"),
                    reportType = pushNotificationData.intOptFromRoot("reportType"),
                    reportLocation = RenveTraNotificationPayload.ReportLocation(
                        reportLatitude = pushNotificationData.doubleFromRootOrThrow("reportLatitude"),
                        reportLongitude = pushNotificationData.doubleFromRootOrThrow("reportLongitude"),
                    ),
                    reportMapImageUrl = pushNotificationData.stringOptFromRoot("reportMapImageUrl"),
                    reportDescription = pushNotificationData.stringOptFromRoot("reportDescription"),
                    reportShareUrl = pushNotificationData.stringOptFromRoot("reportShareUrl"),
                ),
                source = pushNotificationData.stringOptFromRoot("source"),
            ),
            nonFatalErrors = pushNotificationData.notification.nonFatalErrors,
        )
    }
}
