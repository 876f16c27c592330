package evvovel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A missing success key deserializes as false, not as an error.
 */
data class EvvoVelSaveLocationResponseDto(
    @Expose
    @SerializedName("success")
    var isSuccessful: Boolean
)
