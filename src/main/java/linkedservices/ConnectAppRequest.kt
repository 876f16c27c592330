package linkedservices

import com.google.gson.annotations.SerializedName

/**
 * Body of POST /linked-services/link-user: the partner user an external link carries.
 */
data class ConnectAppRequest(
    @SerializedName("service") val service: String,
    @SerializedName("external_user_id") val externalUserId: String,
    @SerializedName("external_user_name") val externalUserName: String?,
    @SerializedName("device_id") val deviceId: String?,
    @SerializedName("source") val source: String,
)
