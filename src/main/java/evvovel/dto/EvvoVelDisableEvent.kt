/*
 * Gson model of a disable event carrying only a nullable circle code.
 */
package evvovel.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EvvoVelDisableEvent(
    @Expose
    @SerializedName("circleCode")
    var circleCode : String?
)
