/*
 * Turns incoming push notification data into the matching PushNotification object. The raw type
 * string in pushNotificationData.notification is parsed into a NotificationType. A when expression
 * then picks the class whose create factory builds the result from the same, unchanged data.
 * Generic or missing types fall back to the default notification. The object keeps no state, so
 * calls need no particular order.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications

import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.AlertPushNotification
import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.CommentLikePushNotification
import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.ConnectAppPushNotification
import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.DefaultPushNotification
import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.FriendInvitationPushNotification
import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.GroupPushNotification
import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.GroupSettingsPushNotification
import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.InviteFriendsPushNotification
import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.MyAddressesPushNotification
import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.NewMessagePushNotification
import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.NewsfeedPushNotification
import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.OpenHomePushNotification
import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.PushNotificationData
import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.RatePushNotification
import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.ReportPushNotification
import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.ReportTypeSettingsPushNotification
import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.EvvoVelPushNotification
import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.RenveTraPushNotification
import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.RentaDorPushNotification
import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.WebBrowserPushNotification
import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.WhatsAppValidationPushNotification
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification
import java.io.IOException

/**
 * A stateless singleton, so one shared instance serves every caller.
 */
object PushNotificationResolver {
    /**
     * Lets Java code call PushNotificationResolver.getNotificationAccordingTo directly instead of
     * going through the INSTANCE field. The Throws annotation declares IOException as a checked
     * exception for Java callers; this method only delegates, so any such exception comes from the
     * create factories.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun getNotificationAccordingTo(pushNotificationData: PushNotificationData): PushNotification {
        // The result is nullable, since null is handled as its own branch below, so a type string
        // that fromRawValue cannot map still gets a notification rather than failing here.
        val notificationType = NotificationType.fromRawValue(pushNotificationData.notification.type)

        // The when is used as the return value with no else branch, so it must list every
        // NotificationType constant plus null. Adding a constant stops compilation until it is
        // given a branch here, which keeps a new type from silently falling into the default.
        return when(notificationType) {
            // OTHERS, DEFAULT and null share one branch: each of them builds a
            // DefaultPushNotification from the same data, so the caller always receives a non-null
            // PushNotification.
            NotificationType.OTHERS, NotificationType.DEFAULT, null -> DefaultPushNotification.create(pushNotificationData)
            NotificationType.ALERT -> AlertPushNotification.create(pushNotificationData)
            NotificationType.WEB_VIEW -> WebBrowserPushNotification.create(pushNotificationData)
            NotificationType.REPORT -> ReportPushNotification.create(pushNotificationData)
            NotificationType.GROUPS -> GroupPushNotification.create(pushNotificationData)
            NotificationType.COMMENT_LIKE -> CommentLikePushNotification.create(pushNotificationData)
            NotificationType.RATE -> RatePushNotification.create(pushNotificationData)
            NotificationType.NEW_MESSAGE -> NewMessagePushNotification.create(pushNotificationData)
            NotificationType.NEWSFEED -> NewsfeedPushNotification.create(pushNotificationData)
            NotificationType.REPORT_TYPE_SETTINGS -> ReportTypeSettingsPushNotification.create(pushNotificationData)
            NotificationType.INVITE_FRIENDS -> InviteFriendsPushNotification.create(pushNotificationData)
            NotificationType.FRIEND_INVITATION -> FriendInvitationPushNotification.create(pushNotificationData)
            NotificationType.WHATSAPP_LOCAL_VERIFICATION -> WhatsAppValidationPushNotification.create(pushNotificationData)
            NotificationType.SUBSCRIPTION_BENEFITS -> RentaDorPushNotification.create(pushNotificationData)
            NotificationType.MY_ADDRESSES -> MyAddressesPushNotification.create(pushNotificationData)
            NotificationType.SAFE_TRACK -> EvvoVelPushNotification.create(pushNotificationData)
            NotificationType.SPAM_ALERT -> RenveTraPushNotification.create(pushNotificationData)
            NotificationType.GROUP_SETTINGS -> GroupSettingsPushNotification.create(pushNotificationData)
            NotificationType.HOME -> OpenHomePushNotification.create(pushNotificationData)
            NotificationType.CONNECT_APP -> ConnectAppPushNotification.create(pushNotificationData)
        }
    }
}
