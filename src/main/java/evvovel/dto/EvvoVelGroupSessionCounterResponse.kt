/*
 * Reply to a group session counter request, holding a success flag and the counter value.
 */
package evvovel.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EvvoVelGroupSessionCounterResponse(
    @Expose
    @SerializedName("success")
    var isSuccessful: Boolean,
    @Expose
    @SerializedName("counter")
    var counter: Int
)
