/*
 * Reply to the leave-group DELETE call, reduced to the JSON "success" flag.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.data.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LeaveFromGroupResponse(
    @Expose
    @SerializedName("success")
    val success: Boolean
)
