/*
 * Location sample for Gson. @Expose marks every field for exposure-filtered serialization, and
 * @SerializedName gives horizontal accuracy and the timestamp snake_case JSON keys.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.dtos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UserLocationDto(
    @Expose val latitude: Double,
    @Expose val longitude: Double,
    @Expose val elevation: Double,
    @Expose @SerializedName("horizontal_accuracy") val horizontalAccuracy: Double,
    @Expose @SerializedName("date_in_millis") val dateInMillis: Long)
