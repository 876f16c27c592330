/*
 * Gson reads the JSON success key into isSuccessful for an unlink result.
 */
package cl.lorviria.brinono.data.dtos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UnlinkSafeTagItemResponse(
    @SerializedName("success") @Expose
    val isSuccessful: Boolean
)
