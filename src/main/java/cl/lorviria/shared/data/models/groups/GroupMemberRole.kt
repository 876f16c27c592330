/*
 * Closed set of three roles, each a singleton compared by identity.
 */
package cl.lorviria.shared.data.models.groups

sealed class GroupMemberRole {
    object Owner : GroupMemberRole()
    object Admin : GroupMemberRole()
    object Member : GroupMemberRole()
}
