package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.list.adapter

import cl.lorviria.shared.data.models.groups.Group

/**
 * Rows of the groups list: the "create group" header, then one row per group.
 */
sealed class GroupListItem {
    object Header : GroupListItem()
    data class GroupItem(val group: Group, val unreadMessagesCount: Long = 0) : GroupListItem()
}
