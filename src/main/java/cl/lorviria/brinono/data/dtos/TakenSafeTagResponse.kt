/*
 * Gson-mapped tag record with a required uuid, with optional image and timestamp strings left
 * unparsed, and with a nested item that is null when omitted.
 */
package cl.lorviria.brinono.data.dtos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TakenSafeTagResponse(
    @SerializedName("uuid") @Expose
    val uuid: String,
    @SerializedName("imageUrl") @Expose
    val imageUrl: String?,
    @SerializedName("createdAt") @Expose
    val createdAt: String?,
    @SerializedName("updatedAt") @Expose
    val updatedAt: String?,
    @SerializedName("item") @Expose
    val item: TakenSafeTagItemResponse?,
)
