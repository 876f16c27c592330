/*
 * Holds one notify flag each for a group's owner, admins and members.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.domain.models

data class GroupNotificationSettings(
    val isNotifyOwnerEnabled: Boolean,
    val isNotifyAdminsEnabled: Boolean,
    val isNotifyMembersEnabled: Boolean
)
