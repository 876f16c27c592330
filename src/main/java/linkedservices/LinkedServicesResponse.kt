package linkedservices

import com.google.gson.annotations.SerializedName

/**
 * Answer of GET /linked-services: the partner services linked to the user.
 */
data class LinkedServicesResponse(
    @SerializedName("services") val apps: List<LinkedServiceResponse> = emptyList(),
)

data class LinkedServiceResponse(
    @SerializedName("name") val id: String,
    @SerializedName("email") val email: String?,
    @SerializedName("linked") val linked: Boolean,
)
