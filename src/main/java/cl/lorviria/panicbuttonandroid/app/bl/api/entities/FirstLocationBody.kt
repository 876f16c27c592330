package cl.lorviria.panicbuttonandroid.app.bl.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body of POST statistics/downloads: the user's first known position, coordinates as decimal
 * strings and accuracy in meters.
 */
class FirstLocationBody(
    @Expose @SerializedName("user_id") val userId: Int,
    @Expose @SerializedName("latitude") val latitude: String,
    @Expose @SerializedName("longitude") val longitude: String,
    @Expose @SerializedName("accuracy") val accuracy: Float,
)
