/*
 * Turns an EvvoVel push into a system notification and, on tap, into a three-screen back stack:
 * the app's home, the group's chat and the group's map. buildNotification only wraps the shared
 * NotificationBuilder output with a fixed id and channel. buildTaskResult does the lookups: it
 * casts the push, loads the current user, fetches the group named in the push and the user's role
 * in it, then builds one intent per screen. Each failed cast or lookup ends in a
 * NotificationTaskResult.Failure rather than a thrown exception.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.strategies

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.home.intent.AppHomeIntents
import app.messaging.MessageNavigator
import app.user.profile.ProfileUserMapper
import evvovel.map.EvvoVelMapNavigator
import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.EvvoVelPushNotification
import cl.lorviria.panicbuttonandroid.app.domain.repositories.UsersRepository
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.createStackBuilderWith
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.GetGroup
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.GetUserRole
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.shared.mappers.toMessagesUserRole
import cl.lorviria.shared.data.models.groups.Group
import cl.lorviria.shared.data.models.groups.GroupMemberRole
import cl.lorviria.shared.infrastructure.providers.notifications.NotificationTaskResult
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotificationCastException

/**
 * The constructor is internal, so instances can only be created within this module;
 * notificationBuilder falls back to DefaultNotificationBuilder when none is injected.
 */
class EvvoVelNotificationStrategy internal constructor(
    private val context: Context,
    private val usersRepository: UsersRepository,
    private val getGroup: GetGroup,
    private val getUserRole: GetUserRole,
    private val notificationBuilder: NotificationBuilder = DefaultNotificationBuilder(context),
) : NotificationTypeStrategy {

    override val notificationType = NotificationType.SAFE_TRACK

    /**
     * The id is constant for this type, so a new EvvoVel notification replaces the previous one.
     */
    override fun getId(tag: String?): Int {
        return notificationType.rawValue
    }

    /**
     * Both the notification id and the channel id come from notificationType.rawValue, so a
     * rawValue of 5 gives id 5 on channel "5", and the tag passed to getId has no effect.
     */
    override fun buildNotification(notificationModel: PushNotification, intent: PendingIntent?): NotificationData {
        return NotificationData(
            id = getId(notificationModel.tag),
            channelId = notificationType.rawValue.toString(),
            notification = notificationBuilder.build(notificationModel, intent)
        )
    }

    /**
     * Builds the back stack: main entry point, the group chat, then the group's map.
     */
    override fun buildTaskResult(notification: PushNotification): NotificationTaskResult {
        val evvoVelPushNotification = notification as? EvvoVelPushNotification
            ?: return NotificationTaskResult.Failure(
                PushNotificationCastException(
                    "${PushNotification::class.java.simpleName} cannot be cast to ${EvvoVelPushNotification::class.java.simpleName}",
                    notificationType.rawValue
                )
            )

        // A throwing repository and a missing user end as two different Failure causes: the caught
        // exception itself, or a NullPointerException.
        val user = try {
            usersRepository.getCurrent()
        } catch (error: Exception) {
            return NotificationTaskResult.Failure(error)
        } ?: return NotificationTaskResult.Failure(NullPointerException("Current user not found in local store"))
        // The stored user is mapped to the summary form that the chat screen's GroupMessagesArgs
        // takes as userArgs.
        val currentUser = with(ProfileUserMapper) { user.toSummary() }

        // The group is looked up by the push's groupId; if none is found the task fails with an
        // IllegalArgumentException whose message carries the user's id.
        val group =
            getGroup.invoke(evvoVelPushNotification.groupId) ?: return NotificationTaskResult.Failure(
                IllegalArgumentException("There isn't group for the user: ${user.id}")
            )

        // The role is used as returned, with no null check, and is converted for the chat screen
        // in toGroupArgs.
        val role = getUserRole.invoke(group.id, user.id)

        val groupMessageIntent = MessageNavigator
            .groupMessagesIntent(
                context,
                source = MessageNavigator.MessageSource.PUSH_NOTIFICATION,
                groupMessagesArgs = MessageNavigator.GroupMessagesArgs(
                    groupArgs = group.toGroupArgs(role),
                    userArgs = currentUser
                )
            )
            .apply {
                // Flags the chat intent as opened from a notification, in addition to the
                // PUSH_NOTIFICATION source passed above.
                putExtra("fromNotification", true)
            }

        // The map is opened by group code rather than group id, and is given the user uuid from
        // the push to locate.
        val mapIntent = EvvoVelMapNavigator
            .buildMapIntent(
                context = context,
                groupCode = group.code,
                source = EvvoVelMapNavigator.MapSource.PushNotification,
                userUuidToLocate = evvoVelPushNotification.userUuid
            )

        return NotificationTaskResult.StackTask(
            stackBuilder = createStackBuilderWith(
                context,
                buildMainIntent(),
                groupMessageIntent,
                mapIntent
            )
        )
    }

    // Main entry point of the app
    private fun buildMainIntent(): Intent = AppHomeIntents.createAppHomeIntent(context)

    /**
     * Copies the group's display fields into the chat screen's arguments and converts the domain
     * role with toMessagesUserRole.
     */
    private fun Group.toGroupArgs(role: GroupMemberRole): MessageNavigator.GroupArgs = MessageNavigator.GroupArgs(
        id = id,
        code = code,
        name = name,
        invitationLink = invitationLink,
        userRole = role.toMessagesUserRole(),
        coverColorId = coverColorId
    )
}
