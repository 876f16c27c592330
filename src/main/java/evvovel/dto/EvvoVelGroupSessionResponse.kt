/*
 * Group session reply with a success flag, a counter, and the user update events Gson reads from
 * the JSON "data" array.
 */
package evvovel.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EvvoVelGroupSessionResponse(
    @Expose
    @SerializedName("success")
    var isSuccessful: Boolean,
    @Expose
    @SerializedName("counter")
    var counter: Int,
    @Expose
    @SerializedName("data")
    var userEvents: List<EvvoVelUserUpdateEvent>
)
