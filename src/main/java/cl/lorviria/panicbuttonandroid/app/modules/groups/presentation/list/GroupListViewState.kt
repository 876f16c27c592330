/*
 * The group list is either loading, showing groups, or empty.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.list

import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.list.adapter.GroupListItem
import cl.lorviria.shared.data.models.groups.Group

sealed class GroupListViewState {
    object Loading : GroupListViewState()
    /**
     * Holds the groups together with the adapter items that display them.
     */
    data class WithGroups(val groups: List<Group>, val listItems: List<GroupListItem>) : GroupListViewState()
    object Empty : GroupListViewState()
}
