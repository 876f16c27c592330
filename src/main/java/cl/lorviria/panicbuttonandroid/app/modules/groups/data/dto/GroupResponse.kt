/*
 * Single-group reply read from "circle". Because group is nullable, an absent circle yields null.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.data.dto

import cl.lorviria.panicbuttonandroid.app.modules.groups.data.models.NetworkGroup
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GroupResponse(
    @Expose
    @SerializedName("circle")
    val group: NetworkGroup?
)
