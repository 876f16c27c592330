/*
 * Implements Facebook sign-in over two sources: the Graph data source for the signed-in user's
 * profile, and a backend data source that reports the account status for that Facebook identity.
 * getAccountStatus adds the device id, sends the request and maps the reply, and any step that
 * fails surfaces as a FacebookLoginException. getUserData maps the profile DTO into the domain
 * type, and updateUserSession only delegates to the injected use case.
 */
package cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.data

import cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.domain.FacebookAccountStatusParams
import cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.domain.FacebookAccountStatusResponse
import cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.domain.FacebookAuthRepository
import cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.domain.FacebookLoginException
import cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.domain.FacebookUserResponse
import com.facebook.AccessToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DefaultFacebookAuthRepository(
    private val facebookDataSource: FacebookAuthDataSource,
    private val lorviriaDataSource: LorviriaFacebookAuthDataSource,
    private val getDeviceId: GetDeviceId,
    private val updateUserSessionUseCase: UpdateUserSession
) : FacebookAuthRepository {

    @Throws(FacebookLoginException::class)
    override suspend fun getAccountStatus(
        params: FacebookAccountStatusParams
    ): FacebookAccountStatusResponse {

        // With no device id no request can be built, so a null here fails before any network call.
        val deviceId = getDeviceId()
        if (deviceId == null) throw FacebookLoginException("Invalid device id")
        val request = try {
            with(FacebookAuthMappers) { params.toFacebookAccountStatusParamsDto(deviceId) }
        } catch (exception: Exception) {
            throw FacebookLoginException("Error trying to create status request", exception)
        }
        // A null response and a response that reports failure are both rejected before mapping
        // starts.
        val response = lorviriaDataSource.getAccountStatus(request)
            ?: throw FacebookLoginException("Invalid status response")
        if (response.isSuccessful().not()) throw FacebookLoginException("Status response was not successful")

        // Mapping errors, such as an unknown status or a missing access_token, are rewrapped so
        // callers of this method only see FacebookLoginException.
        return try {
            with(FacebookAuthMappers) { response.toFacebookAccountStatusResponse() }
        } catch (exception: Exception) {
            throw FacebookLoginException("Error trying to map status response", exception)
        }
    }

    override suspend fun getUserData(token: AccessToken): FacebookUserResponse {
        // The Graph request is started on the main dispatcher. The mapping after it throws
        // NullPointerException for a missing id or token, and this method does not rewrap that.
        val response = withContext(Dispatchers.Main) {
            facebookDataSource.getUserData(token)
        }

        return with(FacebookAuthMappers) {
            response.toFacebookUserResponse()
        }
    }

    override fun updateUserSession(accessToken: String, session: String?) {
        updateUserSessionUseCase(accessToken, session)
    }
}
