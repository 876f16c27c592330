package cl.lorviria.shared.data.api

import com.google.gson.annotations.SerializedName

/**
 * The envelope of an API v2 answer before decryption: "data" holds the encrypted payload.
 */
data class BaseApiResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("route") val route: String? = null,
    @SerializedName("data") val data: String? = null,
    @SerializedName("error") val error: ApiResponseError? = null,
)
