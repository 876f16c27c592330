/*
 * Request body pairing a raw action string with a location, sent by Gson as "action" and
 * "location".
 */
package bradetra.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SaveBradeTraLocationBody(
    @Expose
    @SerializedName("action")
    private val rawAction: String,
    @Expose
    @SerializedName("location")
    private val location: SaveBradeTraLocation
)
