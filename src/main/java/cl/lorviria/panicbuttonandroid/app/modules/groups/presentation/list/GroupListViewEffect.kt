/*
 * One-time outcomes for the group list screen: open group creation or joining from an entry point,
 * open a group's messages with their target, or report a navigation failure.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.list

import cl.lorviria.shared.data.models.groups.Group
import app.messaging.MessageNavigator

sealed class GroupListViewEffect {
    data class NavigateToCreateGroup(val navigationView: GroupsNavigationView) : GroupListViewEffect()
    data class NavigateToJoinGroup(val navigationView: GroupsNavigationView) : GroupListViewEffect()
    data class NavigateToMessages(
        val selectedGroup: Group,
        val navArgs: MessageNavigator.MessageTarget
    ) : GroupListViewEffect()

    object UnknownErrorNavigating : GroupListViewEffect()
}
