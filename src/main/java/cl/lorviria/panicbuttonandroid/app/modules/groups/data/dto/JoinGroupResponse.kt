/*
 * Join reply that reads the joined group from "circle". Unlike GroupResponse, this field is
 * declared non-null.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.data.dto

import cl.lorviria.panicbuttonandroid.app.modules.groups.data.models.NetworkGroup
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class JoinGroupResponse(
    @Expose
    @SerializedName("circle")
    val group: NetworkGroup
)
