/*
 * Holds one member's profile, with a nullable status and role that default to Approved and Member.
 */
package cl.lorviria.shared.data.models.groups

data class GroupMember(
    val id: Int,
    val uuid: String,
    val firstName: String,
    val lastName: String,
    val email: String,
    var cover: String,
    var status: GroupMemberStatus? = GroupMemberStatus.Approved,
    var role: GroupMemberRole? = GroupMemberRole.Member
) {
    fun hasCoverImage() = cover.isNotEmpty()

    /**
     * Both return false for a null role, and isAdmin is false for an owner.
     */
    fun isAdmin() = role == GroupMemberRole.Admin
    fun isOwner() = role == GroupMemberRole.Owner
}
