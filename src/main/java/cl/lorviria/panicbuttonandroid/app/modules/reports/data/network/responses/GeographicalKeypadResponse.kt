/*
 * Wraps the geolocated keypad reply: a success flag and a nullable payload read from the JSON
 * "result" key.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.data.network.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GeographicalKeypadResponse(
    @Expose @SerializedName("success") val isSuccess: Boolean,
    @Expose @SerializedName("result") val payload: GeographicalKeypadPayload?
)
