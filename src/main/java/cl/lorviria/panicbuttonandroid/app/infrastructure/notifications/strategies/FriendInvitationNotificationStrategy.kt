/*
 * Turns a friend-invitation push into a notification, and into a task that opens direct messages
 * with the inviting user. To build the notification, it calls the injected NotificationBuilder and
 * takes the id and channel from the FRIEND_INVITATION type. Building the task needs two things:
 * the pushed model must be a FriendInvitationPushNotification, and the users repository must hold
 * a current user. If either is missing, the method returns a NotificationTaskResult.Failure rather
 * than throwing. On success it puts the home intent under the direct-messages intent in one stack.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.strategies

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import app.home.intent.AppHomeIntents
import app.messaging.MessageNavigator
import app.user.profile.ProfileUserMapper
import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.FriendInvitationPushNotification
import cl.lorviria.panicbuttonandroid.app.domain.repositories.UsersRepository
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.createStackBuilderWith
import cl.lorviria.shared.data.database.entities.User
import cl.lorviria.shared.infrastructure.providers.notifications.NotificationTaskResult
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotificationCastException

/**
 * Handles notifications related to Friend Invitation actions
 */
class FriendInvitationNotificationStrategy internal constructor(
    private val context: Context,
    private val usersRepository: UsersRepository,
    private val notificationBuilder: NotificationBuilder = DefaultNotificationBuilder(context),
): NotificationTypeStrategy {
    /**
     * The type is fixed here, and its rawValue supplies both the notification id and the channel
     * id below.
     */
    override val notificationType: NotificationType = NotificationType.FRIEND_INVITATION

    /**
     * The tag is ignored, so every friend-invitation notification gets the same id, the type's
     * rawValue.
     */
    override fun getId(tag: String?): Int {
        return notificationType.rawValue
    }

    override fun buildNotification(
        notificationModel: PushNotification,
        intent: PendingIntent?
    ): NotificationData {
        val notification = notificationBuilder.build(notificationModel, intent)
        // The channel id is the same rawValue as text: a rawValue of 7 gives id 7 and channel "7".
        return NotificationData(
            id = getId(tag = notificationModel.tag),
            channelId = notificationType.rawValue.toString(),
            notification = notification
        )
    }

    override fun buildTaskResult(notification: PushNotification): NotificationTaskResult {
        val homeIntent = AppHomeIntents.createAppHomeIntent(context)
        // This is declared without a value and assigned only in the matching branch; the else
        // branch returns, so it is always set by the time the stack is built.
        val directMessagesIntent: Intent

        when (notification) {
            is FriendInvitationPushNotification -> {
                // A thrown exception and a null user both become Failure results; the elvis
                // applies to the whole try expression, so a null return ends the task here.
                val currentUser: User = try {
                    usersRepository.getCurrent()
                } catch (exception: Exception) {
                    return NotificationTaskResult.Failure(exception)
                } ?: return NotificationTaskResult.Failure(
                    exception = NullPointerException("Current user not found in local store")
                )

                // The current user is mapped to a profile summary, which becomes the user side of
                // the conversation arguments.
                val user = with(ProfileUserMapper) { currentUser.toSummary() }

                // The other user is known only by the uuid from the push, and is passed as having
                // no public profile.
                directMessagesIntent = MessageNavigator.directMessagesIntent(
                    context = context,
                    source = MessageNavigator.MessageSource.FRIEND_INVITATION,
                    directMessagesArgs = MessageNavigator.DirectMessagesArgs.ByUserArgs(
                        userArgs = user,
                        otherUserArgs = MessageNavigator.OtherUserArgs(
                            uuid = notification.friendUserUuid,
                            hasPublicProfile = false
                        )
                    )
                )
            }

            else -> {
                // Any other PushNotification subtype is reported as a cast failure that carries
                // this type's rawValue, not thrown.
                return NotificationTaskResult.Failure(
                    exception = PushNotificationCastException(
                        errorMessage = "${PushNotification::class.java.simpleName} cannot be cast to " +
                            FriendInvitationPushNotification::class.java.simpleName,
                        notificationTypeId = notificationType.rawValue
                    )
                )
            }
        }

        // Home goes first and direct messages last, in the order the stack builder receives them.
        val stackBuilder = createStackBuilderWith(context,
            homeIntent,
            directMessagesIntent
        )

        return NotificationTaskResult.StackTask(stackBuilder = stackBuilder)
    }
}
