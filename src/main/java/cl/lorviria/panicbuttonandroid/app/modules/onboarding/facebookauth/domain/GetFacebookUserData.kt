/*
 * Fetches the Facebook user's data for an access token through the repository. It returns
 * Result.Success with that data, or Result.Failure with whatever exception the fetch threw.
 */
package cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.domain

import com.facebook.AccessToken

import result.Result

class GetFacebookUserData(private val repository: FacebookAuthRepository) {

    suspend operator fun invoke(token: AccessToken): Result<FacebookUserResponse> {
        return try {
            val response = repository.getUserData(token)
            Result.Success(response)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }
}
