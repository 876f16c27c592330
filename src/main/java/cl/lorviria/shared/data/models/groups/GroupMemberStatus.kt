/*
 * Closed set of three statuses, each a singleton compared by identity.
 */
package cl.lorviria.shared.data.models.groups

sealed class GroupMemberStatus {
    object Approved : GroupMemberStatus()
    object Pending : GroupMemberStatus()
    object Blocked : GroupMemberStatus()
}
