/*
 * Group-members reply that parses the JSON array "members" into a list of NetworkGroupMember
 * entries.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.data.dto

import cl.lorviria.panicbuttonandroid.app.modules.groups.data.models.NetworkGroupMember
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GroupMembersResponse(
    @Expose
    @SerializedName("members")
    val members: List<NetworkGroupMember>
)
