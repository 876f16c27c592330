package cl.lorviria.shared.data.api

import cl.lorviria.panicbuttonandroid.app.bl.api.ApiUtils

/**
 * An API v2 answer whose "data" was decrypted and parsed into [decryptedData].
 */
data class ApiDecryptedResponse<T>(
    val isSuccessful: Boolean,
    val decryptedData: T,
    val error: ApiResponseError? = null,
) {
    companion object {
        /**
         * Decrypts the envelope's data and parses it as [type]. Throws IllegalStateException when
         * the data is missing or cannot be decrypted.
         */
        @JvmStatic
        fun <T> toDecryptedResponse(response: BaseApiResponse, type: Class<T>): ApiDecryptedResponse<T> {
            val plain = response.data?.let { ApiUtils.decryptData(it) }
                ?: throw IllegalStateException("API response without readable data | error: ${response.error}")
            val data = GsonProvider().provide().fromJson(plain, type)
            return ApiDecryptedResponse(response.success, data, response.error)
        }
    }
}
