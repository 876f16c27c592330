/*
 * Gson body of the static markers call: a success flag and the marker DTOs read from the JSON key
 * "markers".
 */
package cl.lorviria.panicbuttonandroid.app.data.network.responses

import cl.lorviria.panicbuttonandroid.app.data.network.dtos.StaticMarkerDto

import com.google.gson.annotations.SerializedName

data class StaticMarkersResponse(
    val success: Boolean,
    @SerializedName("markers")
    val items: List<StaticMarkerDto>
)
