/*
 * Extension functions that convert between the domain types and the wire types for Facebook
 * sign-in. The repository calls them inside with(FacebookAuthMappers) blocks and rewraps any
 * failure from the status mapping.
 */
package cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.data

import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse
import cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.domain.FacebookAccountStatus
import cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.domain.FacebookAccountStatusParams
import cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.domain.FacebookAccountStatusResponse
import cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.domain.FacebookUserResponse
import org.json.JSONException

internal object FacebookAuthMappers {

    /**
     * Copies the domain params field for field and adds the device id that the caller passes in.
     */
    fun FacebookAccountStatusParams.toFacebookAccountStatusParamsDto(deviceId: String): FacebookAccountStatusParamsDto {
        return FacebookAccountStatusParamsDto(
            deviceId = deviceId,
            facebookId = facebookId,
            facebookToken = facebookToken,
            email = email
        )
    }

    @Throws(JSONException::class)
    fun DefaultResponse.toFacebookAccountStatusResponse(): FacebookAccountStatusResponse {
        // A status that fromRawValue does not recognise throws UnsupportedOperationException, with
        // the raw value shown in braces in the message.
        val status =
            FacebookAccountStatus.fromRawValue(this.status)
                ?: throw UnsupportedOperationException("Not supported status {${this.status}}")

        // Because the when is the returned expression, it must cover every FacebookAccountStatus
        // value, so a new value needs a branch here.
        return when (status) {
            FacebookAccountStatus.NEW_ACCOUNT -> {
                FacebookAccountStatusResponse.NewAccount
            }
            FacebookAccountStatus.LOGIN_SUCCESS -> {
                // Only a successful login reads rawData, to take its access_token. A missing key
                // makes this mapping fail, as the declared JSONException shows.
                val json = rawData

                FacebookAccountStatusResponse.LoginSuccess(
                    json.getString("access_token")
                )
            }
        }
    }

    /**
     * id and token are required, and a null in either throws NullPointerException naming that
     * field. email, the names and pictureUrl pass through as they are.
     */
    fun FacebookUserResponseDto.toFacebookUserResponse(): FacebookUserResponse {
        return FacebookUserResponse(
                id = id ?: throw NullPointerException("id"),
                token = token ?: throw NullPointerException("token"),
                email = email,
                firstName = firstName,
                lastName = lastName,
                pictureUrl = pictureUrl
            )
    }
}
