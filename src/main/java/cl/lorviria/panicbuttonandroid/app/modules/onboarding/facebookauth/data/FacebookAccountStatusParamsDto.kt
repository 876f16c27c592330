/*
 * Request body for the backend account-status call. Gson writes each property under its
 * @SerializedName key, for example deviceId as device_id, and only email may be null.
 */
package cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal data class FacebookAccountStatusParamsDto(
    @Expose
    @SerializedName(value = "device_id")
    val deviceId: String,
    @Expose
    @SerializedName(value = "facebook_id")
    val facebookId: String,
    @Expose
    @SerializedName(value = "facebook_token")
    val facebookToken: String,
    @Expose
    @SerializedName(value = "email")
    val email: String?,
)
