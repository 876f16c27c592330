/*
 * Event naming a circle code and a user uuid, both declared nullable.
 */
package evvovel.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EvvoVelUserDeleteEvent(
    @Expose
    @SerializedName("circleCode")
    var circleCode: String?,
    @Expose
    @SerializedName("userUuid")
    var userUuid: String?
)
