package evvovel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Both fields are nullable; check them before acting on a delete event.
 */
data class EvvoVelUserDeleteEventDto(
    @Expose
    @SerializedName("circleCode")
    var groupCode: String?,
    @Expose
    @SerializedName("userUuid")
    var userUuid: String?
)
