package linkedservices

import com.google.gson.annotations.SerializedName

/**
 * Body of PUT /linked-services/{serviceName}: the Lorviria e-mail the partner account is linked to.
 */
data class ConnectAppByEmailRequest(
    @SerializedName("email") val email: String,
    @SerializedName("external_user_name") val externalUserName: String?,
)
