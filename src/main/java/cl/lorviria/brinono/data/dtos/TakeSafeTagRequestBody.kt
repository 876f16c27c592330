/*
 * Body of the take request, in which name is required while description and avatarUrl may be null.
 */
package cl.lorviria.brinono.data.dtos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TakeSafeTagRequestBody(
    @Expose @SerializedName("name") val name: String,
    @Expose @SerializedName("description") val description: String?,
    @Expose @SerializedName("avatarUrl") val avatarUrl: String?,
)
