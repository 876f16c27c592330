/*
 * Maps the integer type carried by a push notification to the strategy object that builds the
 * visible notification and the task to run when it is tapped. The integer is resolved through
 * NotificationType.fromRawValue, and the resulting type picks one strategy. Most strategies need
 * only the Context. A few also get repositories or group use cases taken from RepositoryProvider.
 * Every call constructs a new strategy instance.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.strategies

import android.content.Context

import cl.lorviria.panicbuttonandroid.app.data.providers.RepositoryProvider
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.GetGroup
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.GetUserRole
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.GroupsRepository
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationType

object NotificationStrategyFactory {
    fun create(rawValue: Int, context: Context): NotificationTypeStrategy {
        // The when is used as a return expression and covers every enum value plus null, so adding
        // a NotificationType value stops this from compiling until it gets a branch here.
        return when(NotificationType.fromRawValue(rawValue)) {
            NotificationType.ALERT -> AlertNotificationStrategy(context)
            NotificationType.WEB_VIEW -> WebBrowserNotificationStrategy(context)
            NotificationType.REPORT -> ReportNotificationStrategy(context)
            NotificationType.GROUPS -> GroupsNotificationStrategy(context)
            NotificationType.RATE -> RateLikesNotificationStrategy(context)
            NotificationType.COMMENT_LIKE -> CommentLikesNotificationStrategy(context)
            NotificationType.NEW_MESSAGE -> NewMessageNotificationStrategy(context)
            NotificationType.NEWSFEED -> NewsfeedNotificationStrategy(context)
            NotificationType.REPORT_TYPE_SETTINGS -> ReportTypeSettingsPushNotificationStrategy(context)
            NotificationType.INVITE_FRIENDS -> InviteFriendsNotificationStrategy(context)
            // FRIEND_INVITATION is one of the few types whose strategy also receives the users
            // repository.
            NotificationType.FRIEND_INVITATION -> FriendInvitationNotificationStrategy(context, RepositoryProvider.provideUsersRepository())
            NotificationType.SUBSCRIPTION_BENEFITS -> RentaDorNotificationStrategy(context)
            NotificationType.MY_ADDRESSES -> MyAddressesNotificationStrategy(context)
            NotificationType.SAFE_TRACK -> {
                // One GroupsRepository instance is created here and passed to both GetGroup and
                // GetUserRole.
                val repository: GroupsRepository = RepositoryProvider.provideGroupsRepository(context)
                EvvoVelNotificationStrategy(
                    context = context,
                    usersRepository = RepositoryProvider.provideUsersRepository(),
                    getGroup = GetGroup(repository),
                    getUserRole = GetUserRole(repository)
                )
            }
            NotificationType.SPAM_ALERT -> RenveTraNotificationStrategy(context)
            NotificationType.WHATSAPP_LOCAL_VERIFICATION -> WhatsAppValidationNotificationStrategy(context)
            // GROUP_SETTINGS takes the same dependencies as SAFE_TRACK, but it calls
            // provideGroupsRepository once for each use case instead of sharing one local
            // repository.
            NotificationType.GROUP_SETTINGS -> GroupSettingsNotificationStrategy(context,
                usersRepository = RepositoryProvider.provideUsersRepository(),
                getGroup = GetGroup(RepositoryProvider.provideGroupsRepository(context)),
                getUserRole = GetUserRole(RepositoryProvider.provideGroupsRepository(context))
            )
            NotificationType.HOME -> OpenHomeNotificationStrategy(context)
            NotificationType.CONNECT_APP -> ConnectAppNotificationStrategy(context)
            // A raw value that fromRawValue does not map (null) is handled the same as OTHERS and
            // DEFAULT, falling back to DefaultNotificationStrategy.
            NotificationType.OTHERS,
            NotificationType.DEFAULT,
            null ->  DefaultNotificationStrategy(context)
        }
    }
}
