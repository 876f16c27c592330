/*
 * Gson model of one message in a room asset, keyed by the asset's JSON field names. author and
 * syncStatus are nullable.
 */
package cl.lorviria.messages.data.datasources.fake

import com.google.gson.annotations.SerializedName

data class MessageFake(
    @SerializedName("refId") val id: String,
    @SerializedName("content") val content: String,
    @SerializedName("type") val type: String,
    @SerializedName("createdAt") val createdAt: Long,
    @SerializedName("positions") val positions: List<String>,
    @SerializedName("author") val author: UserFake?,
    @SerializedName("syncStatus") val syncStatus: Int?
)
