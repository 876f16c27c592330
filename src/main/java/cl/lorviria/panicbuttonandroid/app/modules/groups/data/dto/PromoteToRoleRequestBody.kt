/*
 * Role-assignment body holding the target user's id and the role name, serialized as "userId" and
 * "role".
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.data.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PromoteToRoleRequestBody(
    @Expose
    @SerializedName("userId")
    val userId: Int,

    @Expose
    @SerializedName("role")
    val role: String
)
