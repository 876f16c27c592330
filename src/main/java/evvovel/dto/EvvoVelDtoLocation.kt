/*
 * Latitude and longitude pair that EvvoVel save bodies and user update events carry as JSON.
 */
package evvovel.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EvvoVelDtoLocation(
    @Expose
    @SerializedName("latitude")
    val latitude: Double,
    @Expose
    @SerializedName("longitude")
    val longitude: Double
)
