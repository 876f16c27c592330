/*
 * Gson body that sends an action string and a location under "action" and "location".
 */
package evvovel.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EvvoVelSaveLocationBody(
    @Expose
    @SerializedName("action")
    private val action: String,
    @Expose
    @SerializedName("location")
    private val location: EvvoVelDtoLocation
)
