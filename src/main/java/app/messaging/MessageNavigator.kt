/*
 * Builds Intents that open a chat screen. Each Intent is an internal action intent from
 * ActionIntentBase that carries a serializable argument object and the name of a MessageSource
 * under fixed extra keys. Callers describe a chat as a MessageTarget: a direct chat by user, a
 * group, or a safe-tag direct chat. targetIntent maps each target to either GroupMessagesArgs or
 * DirectMessagesArgs, and openMessages builds that Intent and starts it in one call. argsIntent
 * does the same for callers that already hold a MessagesArgs. Direct and group chats share one
 * action string, so only the args object under ARGS_KEY tells them apart.
 */
package app.messaging

import android.content.Context
import android.content.Intent
import app.attributes.ActionIntentBase
import app.evvovel.model.GroupRole
import java.io.Serializable

object MessageNavigator: ActionIntentBase() {
    private const val ACTION_MESSAGES_OPEN = "messages.action.open"
    private const val ARGS_KEY = "messages.args"

    /**
     * The source is stored as the enum constant's name string, and parse turns it back into a
     * MessageSource.
     */
    private const val SOURCE_ARG = "extra_source"

    enum class MessageSource {
        GROUPS,
        USER_PROFILE,
        ROOM_LIST,
        PUSH_NOTIFICATION,
        JOIN_GROUP,
        SAFETAG_DIRECT_MESSAGE,
        REPORT_DETAIL,
        FRIEND_INVITATION,
        ;

        companion object {
            /**
             * Returns null instead of throwing, because valueOf is exact and case-sensitive. For
             * example, "GROUPS" gives GROUPS, while "groups" or an empty string gives null.
             */
            fun parse(rawValue: String): MessageSource? {
                return try {
                    valueOf(rawValue)
                } catch (exception: Exception) {
                    null
                }
            }
        }
    }

    /**
     * The type string tags each family: "direct" for DirectMessagesArgs and "group" for
     * GroupMessagesArgs. Being Serializable lets the args go into an Intent extra, so every nested
     * argument value must also be Serializable.
     */
    abstract class MessagesArgs(val type: String) : Serializable

    sealed class MessageTarget {
        data class Direct(
            val source: MessageSource,
            val otherUserArgs: OtherUserArgs,
            val userArgs: UserArgs
        ) : MessageTarget() {
            /**
             * defaultMessage is left at its null default, so a direct chat opened by user starts
             * with no prefilled text.
             */
            fun toDirectMessagesArgs(): DirectMessagesArgs = DirectMessagesArgs.ByUserArgs(userArgs, otherUserArgs)
        }

        data class Group(
            val source: MessageSource,
            val groupArgs: GroupArgs,
            val userArgs: UserArgs
        ) : MessageTarget() {
            fun toGroupMessagesArgs() = GroupMessagesArgs(groupArgs, userArgs)
        }

        /**
         * Holds only ids and public-profile flags instead of full UserArgs, and can carry a
         * prefilled message.
         */
        data class SafeTagDirect(
            val source: MessageSource,
            val myUserId: Int,
            val myUserUuid: String,
            val safeTagOwnerUserUuid: String,
            val myUserHasPublicProfile: Boolean,
            val safeTagOwnerUserHasPublicProfile: Boolean,
            val defaultMessage: String?,
        ) : MessageTarget() {
            /**
             * Fills the current user's first and last names with empty strings and sets username
             * and avatar to null. The other user gets only a uuid and a profile flag, and
             * defaultMessage is passed through unchanged.
             */
            fun toDirectMessagesArgs(): DirectMessagesArgs {
                return DirectMessagesArgs.ByUserArgs(
                    UserArgs(
                        id = myUserId,
                        uuid = myUserUuid,
                        firstName = "",
                        lastName = "",
                        username = null,
                        avatarUri = null,
                        hasPublicProfile = myUserHasPublicProfile
                    ),
                    OtherUserArgs(
                        uuid = safeTagOwnerUserUuid,
                        hasPublicProfile = safeTagOwnerUserHasPublicProfile,
                    ),
                    defaultMessage
                )
            }
        }
    }

    /**
     * A direct chat is addressed either by an existing room id (ByRoomArgs) or by the pair of
     * users (ByUserArgs). Only ByUserArgs can carry an optional prefilled message.
     */
    sealed class DirectMessagesArgs : MessagesArgs("direct") {
        data class ByRoomArgs(
            val roomArgs: RoomArgs,
            val userArgs: UserArgs,
        ) : DirectMessagesArgs()

        data class ByUserArgs(
            val userArgs: UserArgs,
            val otherUserArgs: OtherUserArgs,
            val defaultMessage: String? = null,
        ) : DirectMessagesArgs()
    }

    data class GroupMessagesArgs(
        val groupArgs: GroupArgs,
        val userArgs: UserArgs,
    ) : MessagesArgs("group")

    /**
     * Only uuid and hasPublicProfile are required; the display fields default to null, as they are
     * for a safe-tag owner.
     */
    data class OtherUserArgs(
        val uuid: String,
        val firstName: String? = null,
        val username: String? = null,
        val avatarUri: String? = null,
        val hasPublicProfile: Boolean,
    ) : Serializable

    data class UserArgs(
        val id: Int,
        val uuid: String?,
        val firstName: String,
        val lastName: String,
        val username: String?,
        val avatarUri: String?,
        val hasPublicProfile: Boolean,
    ) : Serializable

    @JvmStatic
    fun directMessagesIntent(
        context: Context,
        source: MessageSource,
        directMessagesArgs: DirectMessagesArgs
    ): Intent {
        // Uses the same action as groupMessagesIntent; only the class of the args object under
        // ARGS_KEY differs.
        return internalIntent(context, ACTION_MESSAGES_OPEN)
            .putExtra(ARGS_KEY, directMessagesArgs)
            .putExtra(SOURCE_ARG, source.name)
    }

    @JvmStatic
    fun groupMessagesIntent(
        context: Context,
        source: MessageSource,
        groupMessagesArgs: GroupMessagesArgs
    ): Intent {
        return internalIntent(context, ACTION_MESSAGES_OPEN)
            .putExtra(ARGS_KEY, groupMessagesArgs)
            .putExtra(SOURCE_ARG, source.name)
    }

    @JvmStatic
    fun openMessages(
        context: Context,
        type: MessageTarget
    ) {
        val intent = targetIntent(context, type)

        startActivity(context, intent)
    }

    /**
     * No Intent flags are added here, so the caller's context decides which task the screen opens
     * in.
     */
    fun startActivity(context: Context, intent: Intent) {
        context.startActivity(intent)
    }

    /**
     * Builds the Intent for the correct chat Screen depending on the type of chat that was requested.
     *
     * @param context The Android Context used to build the Intent.
     * @param args The entity holding all necessary data to display either a Group or Direct chat.
     * @param source Where the chat was opened from.
     *
     * @throws IllegalArgumentException If the type is not supported. Actually checks for
     * the class types [GroupMessagesArgs] and [DirectMessagesArgs].
     */
    fun argsIntent(context: Context, args: MessagesArgs, source: MessageSource): Intent {
        // An else branch is needed because MessagesArgs is abstract rather than sealed. Any other
        // subclass throws, while every DirectMessagesArgs variant, including ByRoomArgs, takes the
        // direct path.
        return when (args) {
            is GroupMessagesArgs -> groupMessagesIntent(context, source, args)
            is DirectMessagesArgs -> directMessagesIntent(context, source, args)
            else -> throw IllegalArgumentException("MessagesArgs object type not supported")
        }
    }

    /**
     * No else branch is needed because MessageTarget is sealed, so adding a target type forces a
     * new branch here. The Direct branch builds ByUserArgs with a null defaultMessage, while
     * SafeTagDirect passes its own message through.
     */
    fun targetIntent(context: Context, type: MessageTarget): Intent = when (type) {
        is MessageTarget.Group -> groupMessagesIntent(
            context,
            type.source,
            GroupMessagesArgs(type.groupArgs, type.userArgs)
        )
        is MessageTarget.Direct -> directMessagesIntent(
            context,
            type.source,
            DirectMessagesArgs.ByUserArgs(type.userArgs, type.otherUserArgs)
        )
        is MessageTarget.SafeTagDirect -> directMessagesIntent(
            context,
            type.source,
            type.toDirectMessagesArgs()
        )
    }

    data class RoomArgs(
        val roomId: String,
    ): Serializable

    data class GroupArgs(
        val id: Int,
        val code: String,
        val name: String,
        val invitationLink: String,
        val userRole: GroupRole,
        val coverColorId: Int,
    ): Serializable
}
