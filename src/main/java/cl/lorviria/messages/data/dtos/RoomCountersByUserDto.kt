package cl.lorviria.messages.data.dtos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson response holding a success flag and the per-room counters keyed by the JSON object's names.
 */
data class RoomCountersByUserDto(
    @SerializedName("success") @Expose val isSuccess: Boolean,
    @SerializedName("rooms") @Expose val rooms: Map<String, RoomCounter>
)
