/*
 * Gson model of a message author, with refId and imageUrl renamed to id and avatarUrl.
 */
package cl.lorviria.messages.data.datasources.fake

import com.google.gson.annotations.SerializedName

data class UserFake(
    @SerializedName("refId") val id: String,
    @SerializedName("fullName") val fullName: String,
    @SerializedName("imageUrl") val avatarUrl: String
)
