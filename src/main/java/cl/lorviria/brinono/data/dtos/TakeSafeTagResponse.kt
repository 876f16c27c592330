/*
 * Reply to taking a tag: a success flag plus the taken tag, which may be null.
 */
package cl.lorviria.brinono.data.dtos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TakeSafeTagResponse(
    @Expose @SerializedName("success") val isSuccessful: Boolean,
    @Expose @SerializedName("safetag") val safeTag: TakenSafeTagResponse?,
)
