package evvovel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The JSON key is circleCode; the name groupCode never reaches JSON.
 */
data class EvvoVelDisableEventDto(
    @Expose
    @SerializedName("circleCode")
    var groupCode : String?
)
