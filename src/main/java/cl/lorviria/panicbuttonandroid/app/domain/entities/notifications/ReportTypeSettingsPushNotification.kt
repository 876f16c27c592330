/*
 * Builds a push notification about report type settings. It adds a report type id and an optional
 * report type name to the fields copied from the parsed notification. Both payload keys are
 * PushKey values, resolved against the notification's providerType before they are read. create
 * may throw IOException as annotated.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities.notifications

import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.intFromRootOrThrow
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.stringOptFromRoot
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationProviderType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushKey
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification
import java.io.IOException

class ReportTypeSettingsPushNotification(
    override val uuid: String?,
    override val title: String,
    override val message: String,
    override val type: Int,
    override val providerType: NotificationProviderType,
    val reportTypeId: Int,
    val reportTypeName: String?,
) : PushNotification(uuid, title, message, type, providerType) {

    companion object {
        /**
         * Built with only commonValue, unlike mediaUrlKey in ReportPushNotification, so
         * by(providerType) is called the same way for every provider.
         */
        private val reportTypeIdKey = PushKey(
            commonValue = "report_type"
        )
        private val reportTypeNameKey = PushKey(
            commonValue = "report_type_name"
        )
        @Throws(IOException::class)
        fun create(pushNotificationData: PushNotificationData): ReportTypeSettingsPushNotification {
            return pushNotificationData.run {
                // reportTypeId goes through the OrThrow reader and is a non-null Int;
                // reportTypeName stays nullable.
                ReportTypeSettingsPushNotification(
                    uuid = notification.uuid,
                    title = notification.title,
                    message = notification.message,
                    type = notification.type,
                    providerType = notification.providerType,
                    reportTypeId = intFromRootOrThrow(
                        reportTypeIdKey.by(providerType)
                    ),
                    reportTypeName = stringOptFromRoot(
                        reportTypeNameKey.by(providerType)
                    ),
                )
            }
        }
    }
}
