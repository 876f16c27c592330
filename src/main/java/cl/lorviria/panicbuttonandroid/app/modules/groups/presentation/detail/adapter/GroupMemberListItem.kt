/*
 * Base for list entries; the type tag picks the row layout.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.detail.adapter

abstract class GroupMemberListItem(
  val type: GroupMemberListItemType
)
