/*
 * Asks the repository for a Facebook account's status, and turns any thrown exception into
 * Result.Failure instead of letting it propagate.
 */
package cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.domain

import result.Result

class GetFacebookAccountStatus(private val repository: FacebookAuthRepository) {

    suspend operator fun invoke(params: FacebookAccountStatusParams, updateSession: Boolean = true): Result<FacebookAccountStatusResponse> {
        return try {
            val response = repository.getAccountStatus(params)
            // A session is stored only for LoginSuccess when updateSession is true, using the
            // response token and params.email. If storing it throws, the whole call returns
            // Failure.
            when (response) {
                is FacebookAccountStatusResponse.LoginSuccess -> if (updateSession) repository.updateUserSession(
                        response.accessToken,
                        params.email
                    )
                FacebookAccountStatusResponse.NewAccount -> { }
            }
            Result.Success(response)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }
}
