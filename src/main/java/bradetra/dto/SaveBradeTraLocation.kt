/*
 * Holds a latitude and longitude pair that Gson writes under those same JSON keys.
 */
package bradetra.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SaveBradeTraLocation(
    @Expose
    @SerializedName("latitude")
    private val latitude: Double,
    @Expose
    @SerializedName("longitude")
    private val longitude: Double
)
