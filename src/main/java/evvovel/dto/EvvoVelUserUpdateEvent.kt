/*
 * Gson model of one user update event, as listed in a group session reply: action, location,
 * circle code kept in private groupCode, user, and storedAt and expiredAt longs, every field
 * nullable.
 */
package evvovel.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EvvoVelUserUpdateEvent(
    @Expose
    @SerializedName("action")
    var action: String?,
    @Expose
    @SerializedName("location")
    var location: EvvoVelDtoLocation?,
    @Expose
    @SerializedName("circleCode")
    private var groupCode: String?,
    @Expose
    @SerializedName("user")
    var user: EvvoVelDtoConnectedUser?,
    @Expose
    @SerializedName("storedAt")
    var storedAt: Long?,
    @Expose
    @SerializedName("expiredAt")
    var expiredAt: Long?
)
