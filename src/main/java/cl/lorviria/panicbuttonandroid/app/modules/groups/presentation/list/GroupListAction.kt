/*
 * Events the group list screen raises: a group picked, groups shown, the view resumed, the section
 * selected, or a create or join request from a given entry point.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.list

import cl.lorviria.shared.data.models.groups.Group

sealed class GroupListAction {
    data class NotifyGroupSelected(val selectedGroup: Group) : GroupListAction()
    object NotifyGroupsDisplayed : GroupListAction()
    object NotifyViewResumed : GroupListAction()
    object SectionSelected : GroupListAction()
    data class RequestNavigateToCreateGroup(val navigationView: GroupsNavigationView) : GroupListAction()
    data class RequestNavigateToJoinGroup(val navigationView: GroupsNavigationView) : GroupListAction()
}
