/*
 * Builds the Intent that opens a chat room's settings screen. Direct and group rooms get different
 * action strings, chosen from the RoomSettingsArgs subtype. Both put the whole args object under
 * the same extra key.
 */
package app.messaging

import android.content.Context
import android.content.Intent
import app.attributes.ActionIntentBase
import app.group.GroupNavigator
import app.evvovel.model.GroupRole
import java.io.Serializable

object RoomSettingsNavigator : ActionIntentBase() {
    private const val ACTION_DIRECT_ROOM_SETTINGS_OPEN = "action.direct_room_settings.open"
    private const val ACTION_GROUP_ROOM_SETTINGS_OPEN = "action.group_room_settings.open"
    private const val ARGS_KEY = "room_settings.args"

    /**
     * roomId and userRole are open so each data subclass can redeclare them in its own
     * constructor, which makes them part of equals, hashCode and toString.
     */
    sealed class RoomSettingsArgs(
        open val roomId: String,
        open val userRole: GroupRole
    ) : Serializable {
        data class Direct(
            override val roomId: String,
            override val userRole: GroupRole,
            val otherUserArgs: MessageNavigator.OtherUserArgs
        ) : RoomSettingsArgs(roomId, userRole)

        data class Group(
            override val roomId: String,
            override val userRole: GroupRole,
            val groupSettingsArgs: GroupNavigator.SettingsArgs
        ) : RoomSettingsArgs(roomId, userRole)
    }

    fun roomSettingsIntent(context: Context, roomSettingsArgs: RoomSettingsArgs): Intent {
        // This when is exhaustive over the sealed class, so a new subtype must be given its own
        // action here before the code compiles.
        val actionName = when (roomSettingsArgs) {
            is RoomSettingsArgs.Direct ->
                ACTION_DIRECT_ROOM_SETTINGS_OPEN
            is RoomSettingsArgs.Group ->
                ACTION_GROUP_ROOM_SETTINGS_OPEN
        }

        // apply returns the Intent itself, so the args are attached before it is returned.
        return internalIntent(context, actionName).apply {
            putExtra(ARGS_KEY, roomSettingsArgs)
        }
    }
}
