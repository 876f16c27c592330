package cl.lorviria.panicbuttonandroid.app.modules.groups.data.models

import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.mappers.GroupMemberRoleExtensions
import cl.lorviria.shared.data.models.groups.GroupMember
import cl.lorviria.shared.data.models.groups.GroupMemberStatus
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NetworkGroupMember(
    @Expose val id: Int,
    @Expose val uuid: String,
    @Expose @SerializedName(value = "first_name") val firstName: String,
    @Expose @SerializedName(value = "last_name") val lastName: String,
    @Expose val cover: String,
    @Expose val email: String,
    @Expose val status: String,
    @Expose val role: String,
) {
    /**
     *  Unknown status values fall back to [GroupMemberStatus.Approved].
     */
    fun toDomain() = GroupMember(
        id,
        uuid,
        firstName,
        lastName,
        email,
        cover,
        when (status) {
            "pending" -> GroupMemberStatus.Pending
            "blocked" -> GroupMemberStatus.Blocked
            "approved" -> GroupMemberStatus.Approved
            else -> GroupMemberStatus.Approved
        },
        with(GroupMemberRoleExtensions) { role.toGroupMemberRole() },
    )
}
