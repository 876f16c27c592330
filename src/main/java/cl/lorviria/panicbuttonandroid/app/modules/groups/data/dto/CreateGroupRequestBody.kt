/*
 * JSON body for creating a group. Gson writes userId under "user_id" and name under "name".
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.data.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CreateGroupRequestBody(
    @Expose
    @SerializedName("user_id")
    val userId: String,

    @Expose
    @SerializedName("name")
    val name: String
)
