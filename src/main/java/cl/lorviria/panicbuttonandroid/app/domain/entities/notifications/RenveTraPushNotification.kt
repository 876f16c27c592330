/*
 * Maps a spam-alert push into a notification whose payload is assembled field by field from flat
 * root keys of the push data. Those keys are nested into user, report and report-location objects.
 * Envelope fields such as uuid, title and type come from the wrapped notification, while every
 * payload field comes from a named root key. create is the entry point; building through the
 * constructor alone defaults nonFatalErrors to a fresh empty list.
 */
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
    override val nonFatalErrors: MutableList<String> = mutableListOf(),
) : PushNotification(
    uuid = uuid,
    title = title,
    message = message,
    type = type,
    providerType = providerType,
) {
    /**
     * Required keys are executionId, userFullName, reportId, reportUuid, reportLatitude and
     * reportLongitude, read with the OrThrow readers; every other key goes through an Opt reader,
     * so its field may be null.
     */
    companion object {
        /**
         * Optional strings reach their value types only through ?.let, so a missing userUuid or
         * userPhone gives a null field rather than a wrapper around null. For example, a push
         * without reportType still builds, with a null typeId. nonFatalErrors is the envelope's
         * own MutableList object, not a copy, so entries added later through either notification
         * show up in both.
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
                groupName = pushNotificationData.stringOptFromRoot("userCircleName"),
                user = RenveTraNotificationPayload.User(
                    uuid = pushNotificationData.stringOptFromRoot("userUuid")?.let { RenveTraNotificationPayload.UserUuid(it) },
                    fullName = RenveTraNotificationPayload.UserFullName(pushNotificationData.stringFromRootOrThrow("userFullName")),
                    phone = pushNotificationData.stringOptFromRoot("userPhone")?.let { RenveTraNotificationPayload.UserPhone(it) },
                    avatarUrl = pushNotificationData.stringOptFromRoot("userAvatarUrl"),
                ),
                report = RenveTraNotificationPayload.Report(
                    id = pushNotificationData.intFromRootOrThrow("reportId"),
                    uuid = pushNotificationData.stringFromRootOrThrow("reportUuid"),
                    typeId = pushNotificationData.intOptFromRoot("reportType"),
                    location = RenveTraNotificationPayload.ReportLocation(
                        latitude = pushNotificationData.doubleFromRootOrThrow("reportLatitude"),
                        longitude = pushNotificationData.doubleFromRootOrThrow("reportLongitude"),
                    ),
                    mapCoverUrl = pushNotificationData.stringOptFromRoot("reportMapImageUrl"),
                    description = pushNotificationData.stringOptFromRoot("reportDescription"),
                    shareUrl = pushNotificationData.stringOptFromRoot("reportShareUrl"),
                ),
                source = pushNotificationData.stringOptFromRoot("source"),
            ),
            nonFatalErrors = pushNotificationData.notification.nonFatalErrors,
        )
    }
}
