/*
 * Maps the JSON "success" flag of a save-location reply to isSuccessful.
 */
package bradetra.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SaveBradeTraLocationResponse(
    @Expose
    @SerializedName("success")
    var isSuccessful: Boolean
)
