/*
 * Maps the success key of a reply to isSuccessful and serves as the PATCH result.
 */
package cl.lorviria.brinono.data.dtos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SimpleSuccessResponse(@Expose @SerializedName("success") val isSuccessful: Boolean)
