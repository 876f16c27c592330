/*
 * Marker list entry whose only data is the HEADER tag.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.detail.adapter

class GroupMemberHeaderItem : GroupMemberListItem(GroupMemberListItemType.HEADER)
