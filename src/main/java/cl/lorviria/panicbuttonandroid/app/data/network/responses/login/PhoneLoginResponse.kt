/*
 * Gson model of the phone login reply, with nullable identity and token fields on top of the
 * shared default response.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.responses.login

import cl.lorviria.panicbuttonandroid.app.bl.api.ApiUtils
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PhoneLoginResponse(
    @Expose val email: String?,
    @Expose @SerializedName("user_id") val userId: Int?,
    @Expose @SerializedName("user_uuid") val userUuid: String?,
    @Expose @SerializedName("access_token") val accessToken: String?,
    @Expose @SerializedName("public_token") val publicToken: String?,
    @Expose val phone: String?
) : DefaultResponse() {

    /**
     * Runs at construction: a non-null data inherited from DefaultResponse is replaced by
     * ApiUtils.decryptData's result; a null data stays null.
     */
    init {
        data = data?.let { ApiUtils.decryptData(it) }
    }
}
