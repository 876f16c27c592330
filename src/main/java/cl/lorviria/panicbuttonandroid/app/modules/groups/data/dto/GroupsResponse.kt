/*
 * Group-list reply that parses the JSON array "circles" into a list of NetworkGroup entries.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.data.dto

import cl.lorviria.panicbuttonandroid.app.modules.groups.data.models.NetworkGroup
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GroupsResponse(
    @Expose
    @SerializedName("circles")
    val circles: List<NetworkGroup>
)
