/*
 * Turns a group-settings push into a notification, and into a task stack that ends on the group's
 * room settings screen. To build the notification, it calls the injected NotificationBuilder; the
 * id and channel come from the notification type, which a caller may override through the
 * constructor. The task path loads the group with GetGroup, reads the current user from
 * UsersRepository and gets their role from GetUserRole. It then maps the push's setting key and
 * action to an optional RenveTra setting. The stack is the groups home section, then group
 * messages, then room settings; any missing group or user yields a Failure instead.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.strategies

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import app.group.GroupNavigator
import app.evvovel.model.GroupRole
import app.home.intent.AppHomeIntents
import app.messaging.MessageNavigator
import app.messaging.RoomSettingsNavigator
import app.user.profile.ProfileUserMapper
import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.GroupSettingsPushNotification
import cl.lorviria.panicbuttonandroid.app.domain.repositories.UsersRepository
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.createStackBuilderWith
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.GetGroup
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.GetUserRole
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.shared.mappers.toMessagesUserRole
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeSectionItem
import cl.lorviria.shared.data.database.entities.User
import cl.lorviria.shared.data.models.groups.Group
import cl.lorviria.shared.infrastructure.providers.notifications.NotificationTaskResult
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotificationCastException

import util2.booleanValue

/**
 * Handles notifications related to Group actions
 */
class GroupSettingsNotificationStrategy internal constructor(
    private val context: Context,
    private val usersRepository: UsersRepository,
    private val getGroup: GetGroup,
    private val getUserRole: GetUserRole,
    private val notificationBuilder: NotificationBuilder = DefaultNotificationBuilder(context),
    override val notificationType: NotificationType = NotificationType.GROUP_SETTINGS,
) : NotificationTypeStrategy {
    /**
     * The tag is ignored, so all notifications built here share the type's rawValue as their id,
     * one id for every group.
     */
    override fun getId(tag: String?): Int {
        return notificationType.rawValue
    }

    override fun buildNotification(
        notificationModel: PushNotification,
        intent: PendingIntent?,
    ): NotificationData {
        val notification = notificationBuilder.build(notificationModel, intent)
        // The channel id is the same rawValue rendered as text.
        return NotificationData(
            id = getId(tag = notificationModel.tag),
            channelId = notificationType.rawValue.toString(),
            notification = notification,
        )
    }

    override fun buildTaskResult(notification: PushNotification): NotificationTaskResult {
        val group: Group

        // Every branch of the nested when below assigns this, but only on the path where both key
        // and action are present.
        val settingArguments: GroupNavigator.RenveTraSetting?

        when (notification) {
            is GroupSettingsPushNotification -> {
                val loadedGroup = getGroup.invoke(notification.groupId)

                // A group that the use case cannot find comes back as null and ends the task with
                // an IllegalArgumentException failure.
                group = loadedGroup ?: return NotificationTaskResult.Failure(
                    exception = IllegalArgumentException("Group is null"),
                )
            }

            else -> {
                // Any other subtype is rejected; because this branch returns, notification is
                // smart-cast to GroupSettingsPushNotification for the rest of the method.
                return NotificationTaskResult.Failure(
                    exception =
                        PushNotificationCastException(
                            errorMessage =
                            "${PushNotification::class.java.simpleName} cannot be cast to " +
                                GroupSettingsPushNotification::class.java.simpleName,
                            notificationTypeId = notificationType.rawValue,
                        ),
                )
            }
        }

        // A thrown exception and a null current user both end in Failure; the elvis covers the try
        // expression as a whole.
        val currentUser =
            try {
                usersRepository.getCurrent()
            } catch (exception: Exception) {
                return NotificationTaskResult.Failure(exception)
            } ?: return NotificationTaskResult.Failure(
                exception = NullPointerException("Current user not found in local store"),
            )

        // The role is looked up by group id and user id, then converted to the GroupRole that both
        // destination intents use.
        val roleId = getUserRole.invoke(notification.groupId, currentUser.id)
        val role = roleId.toMessagesUserRole()

        // A setting is parsed only when both key and action are present; otherwise the fallback
        // return below opens settings with no action.
        if (notification.settingKey != null && notification.settingAction != null) {
            val isOwnerSubscribed = notification.isOwnerSubscribed.booleanValue()

            // Unknown raw values parse to null. For example, a key that maps to RenveTra and an
            // action that maps to Disable give DisableRenveTra(isOwnerSubscribed). An action that
            // maps to nothing gives null arguments plus one recorded non-fatal error.
            when (GroupSettingsPushNotification.SettingKey.fromRawValue(notification.settingKey)) {
                GroupSettingsPushNotification.SettingKey.RenveTra -> {
                    when (
                        GroupSettingsPushNotification.SettingAction.fromRawValue(
                            notification.settingAction,
                        )
                    ) {
                        GroupSettingsPushNotification.SettingAction.Enable -> {
                            settingArguments =
                                GroupNavigator.RenveTraSetting.EnableRenveTra(
                                    isOwnerSubscribed,
                                )
                        }

                        GroupSettingsPushNotification.SettingAction.Disable -> {
                            settingArguments =
                                GroupNavigator.RenveTraSetting.DisableRenveTra(
                                    isOwnerSubscribed,
                                )
                        }

                        // An unrecognised action does not fail the task; it is added to the
                        // notification's nonFatalErrors, and settings open without an action.
                        null -> {
                            settingArguments = null
                            notification.nonFatalErrors.add(
                                "GroupSettingsNotificationStrategy | Unknown setting action: ${notification.settingAction}",
                            )
                        }
                    }
                }

                // An unrecognised key is handled the same way: it is recorded as non-fatal, and
                // the settings screen still opens with null arguments.
                null -> {
                    settingArguments = null
                    notification.nonFatalErrors.add(
                        "GroupSettingsNotificationStrategy | Unknown setting key: ${notification.settingKey}",
                    )
                }
            }

            // The stack order is home on the groups section, then group messages, then room
            // settings carrying the parsed setting, which may be null.
            return NotificationTaskResult.StackTask(
                stackBuilder = createStackBuilderWith(context,
                    AppHomeIntents.createAppHomeIntent(context).addHomeExtras(),
                    buildGroupMessagesIntent(
                        group,
                        role,
                        currentUser,
                    ),
                    buildGroupMessagesSettingsIntent(group, role, settingArguments),
                ),
            )
        }

        // This is reached when either key or action is null; it opens the same three screens, with
        // settings given no action.
        return NotificationTaskResult.StackTask(
            stackBuilder = createStackBuilderWith(context,
                AppHomeIntents.createAppHomeIntent(context).addHomeExtras(),
                buildGroupMessagesIntent(
                    group,
                    role,
                    currentUser,
                ),
                buildGroupMessagesSettingsIntent(group, role, null),
            ),
        )
    }

    /**
     * Builds the group messages screen from the loaded group's fields, the current user's profile
     * summary and the mapped role, with PUSH_NOTIFICATION as the source.
     */
    private fun buildGroupMessagesIntent(
        group: Group,
        role: GroupRole,
        currentUser: User,
    ): Intent =
        MessageNavigator.argsIntent(
            context = context,
            args =
                MessageNavigator.GroupMessagesArgs(
                    groupArgs =
                        MessageNavigator.GroupArgs(
                            id = group.id,
                            code = group.code,
                            name = group.name,
                            invitationLink = group.invitationLink,
                            userRole = role,
                            coverColorId = group.coverColorId,
                        ),
                    userArgs = with(ProfileUserMapper) { currentUser.toSummary() },
                ),
            source = MessageNavigator.MessageSource.PUSH_NOTIFICATION,
        )

    /**
     * The outer room arguments use group.code as roomId, while the inner SettingsArgs use group.id
     * as roomId, so both identifiers travel in the intent.
     */
    private fun buildGroupMessagesSettingsIntent(
        group: Group,
        role: GroupRole,
        settingArguments: GroupNavigator.RenveTraSetting?,
    ): Intent =
        RoomSettingsNavigator.roomSettingsIntent(
            context,
            RoomSettingsNavigator.RoomSettingsArgs.Group(
                roomId = group.code,
                userRole = role,
                groupSettingsArgs =
                    GroupNavigator.SettingsArgs(
                        roomId = group.id,
                        code = group.code,
                        name = group.name,
                        invitationLink = group.invitationLink,
                        userRole = role,
                        coverColorId = group.coverColorId,
                        action = settingArguments,
                    ),
            ),
        )

    /**
     * Selects the groups section on home and flags the launch as coming from a notification; apply
     * returns the same intent, so the call can be chained inline.
     */
    private fun Intent.addHomeExtras(): Intent =
        this.apply {
            putExtra(
                "section_to_show",
                HomeSectionItem.GROUPS.tag,
            )
            putExtra("fromNotification", true)
        }
}
