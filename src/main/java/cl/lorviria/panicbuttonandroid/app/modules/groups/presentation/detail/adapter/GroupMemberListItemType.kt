/*
 * Kinds of rows the adapter maps to its integer view types.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.detail.adapter

enum class GroupMemberListItemType {
  HEADER,
  GROUP_MEMBER
}
