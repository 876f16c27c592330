/*
 * Turns new-message pushes into chat-style notifications and into deep-link stacks that open
 * direct or group conversations. buildNotification first reads the stored presence for the
 * message's room and yields a null notification when the user is online there. Otherwise it builds
 * a MessagingStyle, appending to the style of a notification already shown under the same id, so
 * messages pile up in one entry. Ids come from PushNotificationIdGenerator, keyed by tag.
 * buildTaskResult resolves the session user and, for group messages, the group and the user's role
 * through repositories. If any of these lookups comes up empty, it falls back to a plain
 * MainActivity intent.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.strategies

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.Person

import app.crash.CrashReporter
import app.home.intent.AppHomeIntents
import app.messaging.MessageNavigator
import cl.lorviria.messages.common.datetime.DateManager
import cl.lorviria.messages.data.datasources.sharedprefs.MessagesPreferencesImpl
import cl.lorviria.messages.domain.entities.UserConnectionStatus
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStoreAdapterImpl
import cl.lorviria.panicbuttonandroid.app.data.providers.RepositoryProvider
import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.NewMessagePushNotification
import cl.lorviria.panicbuttonandroid.app.domain.usecases.users.GetSessionUser
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.createStackBuilderWith
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.GetGroup
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.GetUserRole
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.GroupsRepository
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.shared.mappers.toMessagesUserRole
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.shared.models.toGroupUserData
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.shared.models.toMessagesUserArgs
import cl.lorviria.panicbuttonandroid.app.presentation.MainActivity
import cl.lorviria.shared.data.database.entities.User
import cl.lorviria.shared.data.models.groups.Group
import cl.lorviria.shared.infrastructure.providers.notifications.NotificationTaskResult
import cl.lorviria.shared.infrastructure.providers.notifications.PushNotificationIdGenerator
import cl.lorviria.shared.infrastructure.providers.notifications.PushNotificationIdGeneratorImpl
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotificationCastException

import timber.log.Timber

class NewMessageNotificationStrategy(
    private val context: Context,
    private val notificationBuilder: NotificationBuilder = DefaultNotificationBuilder(context),
    private val idGenerator: PushNotificationIdGenerator = PushNotificationIdGeneratorImpl(context)
) : NotificationTypeStrategy {
    override val notificationType = NotificationType.NEW_MESSAGE

    override fun buildNotification(
        notificationModel: PushNotification,
        intent: PendingIntent?
    ): NotificationData {
        val notificationId = getId(notificationModel.tag)

        // The model must be a NewMessagePushNotification here: isUserOnline casts it without a
        // check, so another subtype throws ClassCastException rather than returning a Failure as
        // buildTaskResult does.
        val notification = if (isUserOnline(notificationModel)) {
            Timber.d("New message push notification ignored because user is in the room")
            null
        } else {
            notificationBuilder.build(
                notificationModel = notificationModel,
                config = NotificationBuilderConfig(
                    channelId = notificationModel.type.toString(),
                    contentIntent = intent,
                    style = buildStyle(
                        id = notificationId,
                        title = notificationModel.title,
                        contentText = notificationModel.message
                    )
                )
            )
        }

        // When the message is suppressed, the NotificationData is still returned with its id and
        // channel, but with a null notification.
        return NotificationData(
            id = notificationId,
            channelId = notificationType.rawValue.toString(),
            notification = notification
        )
    }

    override fun buildTaskResult(notification: PushNotification): NotificationTaskResult {
        val appHome = AppHomeIntents.createAppHomeIntent(context)

        if (notification !is NewMessagePushNotification) {
            return NotificationTaskResult.Failure(
                PushNotificationCastException(
                    "${PushNotification::class.java.simpleName} cannot be cast to ${NewMessagePushNotification::class.java.simpleName}",
                    notificationType.rawValue
                )
            )
        }

        val roomId = notification.roomId
        val userId = notification.userId

        // Direct messages need only the room and the session user. Group messages also need
        // groupId and the group row, and each missing piece turns the tap into a plain
        // MainActivity intent.
        val messagesDeepLinkIntent = if (notification.isNewDirectMessage) {
            createIntentForNewDirectMessage(userId, roomId)
        } else {
            createIntentForNewGroupMessage(userId, notification.groupId, roomId)
        }

        return NotificationTaskResult.StackTask(
            stackBuilder = createStackBuilderWith(
                context = context,
                appHome,
                messagesDeepLinkIntent
            )
        )
    }

    override val mutabilityIntentFlag: Int?
        get() {
            // From API level S onward, the tap PendingIntent is requested as FLAG_MUTABLE. Below
            // S, null means no extra mutability flag is asked for.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_MUTABLE
            } else null
        }

    override fun getId(tag: String?): Int {
        // With a tag, the generator returns the id it already holds for that tag or makes one,
        // with 0 passed as the second argument. For example, two pushes tagged "room-7" get the
        // same id and merge into one notification. With no tag, the type's raw value is used.
        return if (tag != null) {
            idGenerator.getOrGenerate(tag, 0)
        } else notificationType.rawValue
    }

    private fun buildStyle(
        id: Int,
        title: String,
        contentText: String?,
        messageTime: Long? = null
    ): NotificationCompat.Style {
        // Only a positive id is searched for an on-screen notification to extend. An id of 0 or
        // below always starts a new style.
        val hasPrevMessages = id > 0

        fun tryGetCurrentNotificationStyle(id: Int): NotificationCompat.MessagingStyle? {
            return getActiveNotification(id, context)?.let {
                NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(it)
            }
        }

        // Appends the message to the style of the notification already shown with this id, if any
        fun tryUpdateCurrentNotificationStyle(
            id: Int,
            message: NotificationCompat.MessagingStyle.Message
        ): NotificationCompat.MessagingStyle? {
            // addMessage returns the same style object, so the result is the earlier conversation
            // plus this message. It is null when no active notification has this id or the
            // notification carries no MessagingStyle.
            return tryGetCurrentNotificationStyle(id)?.run { addMessage(message) }
        }

        // A blank title falls back to a placeholder string resource, so the sender always has a
        // name.
        val user = Person.Builder()
            .setName(title.takeUnless { it.isBlank() } ?: context.getString(R.string.messages_message_box_placeholder))
            .build()
        val message = NotificationCompat.MessagingStyle.Message(
            contentText,
            messageTime ?: DateManager.default.toTimeEpoch(),
            user
        )
        if (hasPrevMessages) {
            // If the on-screen style cannot be found, the code falls through and starts a new
            // single-message style, which drops the earlier messages from the display.
            tryUpdateCurrentNotificationStyle(id, message)?.let { return it }
        }

        return NotificationCompat.MessagingStyle(user).addMessage(message)
    }

    private fun buildUserArgs(userId: Int): MessageNavigator.UserArgs? {
        val user = getSessionUser()
        if (user == null) {
            Timber.e("Null user for new message. userId: $userId")
            return null
        }
        // Null is returned only when there is no session user. If the mapping chain yields null,
        // requireNotNull throws IllegalArgumentException instead.
        return requireNotNull(user.toGroupUserData()?.toMessagesUserArgs())
    }

    private fun convertGroupToGroupSettingsArgs(
        groupsRepository: GroupsRepository,
        group: Group,
        userId: Int,
    ): MessageNavigator.GroupArgs {
        // The role is looked up for the userId carried by the push, paired with this group's id.
        val userRole = GetUserRole(groupsRepository).invoke(group.id, userId)

        return MessageNavigator.GroupArgs(
            id = group.id,
            code = group.code,
            name = group.name,
            invitationLink = group.invitationLink,
            userRole = userRole.toMessagesUserRole(),
            coverColorId = group.coverColorId
        )
    }

    private fun createIntentForNewDirectMessage(userId: Int, roomId: String): Intent {
        val userArgs = buildUserArgs(userId)
        if (userArgs == null) {
            // A missing session user is reported, and the tap opens MainActivity instead of the
            // conversation.
            CrashReporter.logException(IllegalArgumentException("Null user for new direct message. userId: $userId"))
            return Intent(context, MainActivity::class.java)
        }

        val roomArgs = MessageNavigator.RoomArgs(roomId)
        val messagesArgs = MessageNavigator.DirectMessagesArgs.ByRoomArgs(roomArgs, userArgs)

        return MessageNavigator.directMessagesIntent(context, SOURCE, messagesArgs)
    }

    private fun createIntentForNewGroupMessage(
        userId: Int,
        groupId: Int?,
        roomId: String
    ): Intent {

        // The checks run in a fixed order: groupId, then the group row, then the session user.
        // Because groupId comes first, no repository is touched when it is absent.
        if (groupId == null) {
            Timber.tag(TAG).e("Null groupId for new message | roomId: $roomId")
            CrashReporter.logException(IllegalArgumentException("Null groupId for new message | roomId: $roomId"))
            return Intent(context, MainActivity::class.java)
        }

        val groupsRepository = RepositoryProvider.provideGroupsRepository(context)
        val group = getGroupFromDb(groupsRepository, groupId)
        if (group == null) {
            CrashReporter.logException(IllegalArgumentException("There isn't group with $roomId for the user: $userId"))
            Timber.tag(TAG).e("There isn't group with $roomId for the user: $userId")

            return Intent(context, MainActivity::class.java)
        }

        val userArgs = buildUserArgs(userId)
        if (userArgs == null) {
            CrashReporter.logException(IllegalArgumentException("Null user for new group message. userId: $userId"))
            return Intent(context, MainActivity::class.java)
        }
        val groupArgs = convertGroupToGroupSettingsArgs(groupsRepository, group, userId)
        val messagesArgs = MessageNavigator.GroupMessagesArgs(groupArgs, userArgs)

        val newGroupMessageIntent = MessageNavigator.groupMessagesIntent(
            context,
            SOURCE,
            messagesArgs
        )
        // Only group-message intents get this extra. Direct-message intents are returned without
        // it.
        newGroupMessageIntent.putExtra("fromNotification", true)

        return newGroupMessageIntent
    }

    private fun getActiveNotification(id: Int, context: Context): Notification? {
        // NotificationManager.activeNotifications exists only from API 23 (M). On older devices
        // nothing is found, so each message starts a fresh style.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null
        }

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            ?: return null

        // Entries are matched by id alone; their tags are not compared.
        for (notification in notificationManager.activeNotifications) {
            if (notification.id == id) {
                return notification.notification
            }
        }

        return null
    }

    private fun getGroupFromDb(groupRepository: GroupsRepository, groupId: Int): Group? = GetGroup(groupRepository).invoke(groupId)

    private fun getSessionUser(): User? {
        // The repository and the auth store adapter are created on every call, so each lookup
        // builds a fresh GetSessionUser.
        val usersRepository = RepositoryProvider.provideUsersRepository()
        val sessionUserPreferences = AuthenticationStoreAdapterImpl()

        val getSessionUser = GetSessionUser(usersRepository, sessionUserPreferences)
        return getSessionUser()
    }

    private fun isUserOnline(notification: PushNotification): Boolean {
        val messagePrefs = MessagesPreferencesImpl(context)
        // Presence is read from the messages module's preferences for this room. Only ONLINE
        // suppresses the notification; any other status lets it through.
        return messagePrefs.isUserOnlineIn((notification as NewMessagePushNotification).roomId) == UserConnectionStatus.ONLINE
    }

    private companion object {
        val TAG = NewMessageNotificationStrategy::class.java.simpleName
        val SOURCE = MessageNavigator.MessageSource.PUSH_NOTIFICATION
    }
}
