package evvovel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable; an update may lack location, user or timestamps.
 */
data class EvvoVelUserUpdateEventDto(
    @Expose
    @SerializedName("action")
    var rawAction: String?,
    @Expose
    @SerializedName("location")
    var location: EvvoVelLocation?,
    @Expose
    @SerializedName("circleCode")
    private var groupCode: String?,
    @Expose
    @SerializedName("user")
    var user: EvvoVelConnectedUserDto?,
    @Expose
    @SerializedName("storedAt")
    var storedAt: Long?,
    @Expose
    @SerializedName("expiredAt")
    var expiredAt: Long?
)
