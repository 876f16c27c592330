/*
 * Request body that writes otherUserUuid under the JSON key userUuid.
 */
package cl.lorviria.messages.data.dtos.rooms

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetOrCreateDirectUserRoomRequestBody(
    @Expose
    @SerializedName("userUuid")
    val otherUserUuid: String,
)
