/*
 * Counter event mapping JSON "circleCode" to the private groupCode field and "count" to a nullable
 * count.
 */
package evvovel.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EvvoVelGroupSessionCounterEvent(
    @Expose
    @SerializedName("circleCode")
    private var groupCode: String?,
    @Expose
    @SerializedName("count")
    var count: Int?
)
