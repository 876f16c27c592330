package app.group

import android.content.Context
import android.content.Intent
import app.attributes.ActionIntentBase
import app.evvovel.model.GroupRole
import java.io.Serializable

/**
 * Opens the create-group and join-group screens, and holds the group settings args that travel
 * inside the room settings intent.
 */
object GroupNavigator : ActionIntentBase() {

    data class CreateGroupArgs(val source: String) : Serializable

    data class JoinGroupArgs(val source: String) : Serializable

    /**
     * The renve-tra setting a group settings push asks the screen to open with.
     */
    sealed class RenveTraSetting : Serializable {
        data class EnableRenveTra(val isOwnerSubscribed: Boolean) : RenveTraSetting()
        data class DisableRenveTra(val isOwnerSubscribed: Boolean) : RenveTraSetting()
    }

    data class SettingsArgs(
        val roomId: Int,
        val code: String,
        val name: String,
        val invitationLink: String,
        val userRole: GroupRole,
        val coverColorId: Int,
        val action: RenveTraSetting? = null,
    ) : Serializable

    fun createGroupIntent(context: Context, args: CreateGroupArgs): Intent =
        internalIntent(context, "groups.create.action.open").putExtra("create_group.args", args)

    fun joinGroupIntent(context: Context, args: JoinGroupArgs): Intent =
        internalIntent(context, "groups.join.action.open").putExtra("from", args.source)

    fun startCreateGroup(context: Context, args: CreateGroupArgs) {
        context.startActivity(createGroupIntent(context, args))
    }

    fun startJoinGroup(context: Context, args: JoinGroupArgs) {
        context.startActivity(joinGroupIntent(context, args))
    }
}
