/*
 * Create-group reply that reads the newly created group from the JSON key "circle" into a
 * NetworkGroup.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.data.dto

import cl.lorviria.panicbuttonandroid.app.modules.groups.data.models.NetworkGroup
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CreateGroupResponse(
    @Expose
    @SerializedName("circle")
    val circle: NetworkGroup
)
