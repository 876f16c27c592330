/*
 * Report fields read from JSON through Gson, with snake_case keys mapped to Kotlin names. Only
 * type is required. The other fields are nullable, and where a key is missing they fall back to an
 * empty description, false for isPrivate, or null.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import brireno.model.ConnectedApp

data class ReportCreationDataFromLink(
    @Expose
    @SerializedName("type")
    val type: Int,
    @Expose
    @SerializedName("description")
    val description: String? = "",
    @Expose
    @SerializedName("is_private")
    val isPrivate: Boolean? = false,
    @Expose
    @SerializedName("location")
    val location: Location? = null,
    @Expose
    @SerializedName("require_user_location")
    val requireUserLocation: Boolean? = null,
    @Expose
    @SerializedName("source")
    val flowSource: String? = null,
    @Expose
    @SerializedName("connected_app")
    val connectedApp: ConnectedApp? = null
)
