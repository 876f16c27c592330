/*
 * Gson model of a connected user: numeric id, uuid, and a first name and cover that are both
 * declared nullable.
 */
package evvovel.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EvvoVelDtoConnectedUser(
    @Expose
    @SerializedName("id")
    var userId: Long,
    @Expose
    @SerializedName("uuid")
    var uuid: String,
    @Expose
    @SerializedName("firstName")
    var firstName: String?,
    @Expose
    @SerializedName("cover")
    var cover: String?
)
