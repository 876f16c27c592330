package evvovel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Private fields still serialize under the action and location keys.
 */
data class EvvoVelSaveLocationBodyDto(
    @Expose
    @SerializedName("action")
    private val rawAction: String,
    @Expose
    @SerializedName("location")
    private val location: EvvoVelLocation
)
