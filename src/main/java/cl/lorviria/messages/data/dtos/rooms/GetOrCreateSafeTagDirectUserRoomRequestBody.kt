/*
 * Request body that carries the safetag owner's UUID under the JSON key safetagOwnerUuid.
 */
package cl.lorviria.messages.data.dtos.rooms

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetOrCreateSafeTagDirectUserRoomRequestBody(
    @Expose
    @SerializedName("safetagOwnerUuid")
    val safetagOwnerUuid: String,
)
