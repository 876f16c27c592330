/*
 * Wraps the JSON "success" flag returned after a location save.
 */
package evvovel.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EvvoVelSaveLocationResponse(
    @Expose
    @SerializedName("success")
    var isSuccessful: Boolean
)
