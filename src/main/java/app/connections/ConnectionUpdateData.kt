package app.connections

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The Base64 JSON a linked service puts in its "user-to-connect" link: who the user is in that
 * service (externalUserId, name), which service it is (id), the channel it comes from (source) and
 * the kind of connection asked for (connectionType).
 */
data class ConnectionUpdateData(
    @Expose @SerializedName("externalUserId") val externalUserId: String?,
    @Expose @SerializedName("name") val name: String?,
    @Expose @SerializedName("id") val id: String,
    @Expose @SerializedName("source") val source: String?,
    @Expose @SerializedName("connectionType") val connectionType: String?,
)
