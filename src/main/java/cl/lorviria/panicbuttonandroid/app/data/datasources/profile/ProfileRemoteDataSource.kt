/*
 * Gives the data layer one entry point to the user profile HTTP API. Calls go through safeApiCall,
 * which yields a ResultWrapper with Success, Error or NetworkError. get unwraps the profile from
 * the response envelope, while flag, block and unblock hand back the wrapper unchanged. update
 * instead sends a partial request for one edited field and reduces the outcome to a Boolean.
 */
package cl.lorviria.panicbuttonandroid.app.data.datasources.profile

import cl.lorviria.panicbuttonandroid.app.bl.api.responses.EmptyResponse
import cl.lorviria.panicbuttonandroid.app.data.network.ResultWrapper
import cl.lorviria.panicbuttonandroid.app.data.network.safeApiCall
import cl.lorviria.panicbuttonandroid.app.data.network.apis.profile.UserProfileAPI
import cl.lorviria.panicbuttonandroid.app.domain.usecases.profile.FlagUserParams
import cl.lorviria.panicbuttonandroid.app.ui.profile.ProfileField
import cl.lorviria.shared.data.database.entities.Profile
import retrofit2.HttpException

class ProfileRemoteDataSource(
    private val userProfileAPI: UserProfileAPI
) {

    suspend fun get(uuid: String): ResultWrapper<Profile> {
        // On Success only the profile field of the response body is kept; Error keeps its code and
        // exception, and NetworkError passes through as the same object.
        return safeApiCall { userProfileAPI.getProfile(uuid) }.let { response ->
            when (response) {
                is ResultWrapper.Success -> {
                    ResultWrapper.Success(response.value.profile)
                }
                is ResultWrapper.Error -> {
                    ResultWrapper.Error(response.code, response.exception)
                }
                ResultWrapper.NetworkError -> {
                    ResultWrapper.NetworkError
                }
            }
        }
    }

    /**
     * Reads just the properties of profile that belong to field, so the other properties may hold
     * stale values without being sent.
     */
    suspend fun update(profile: Profile, field: ProfileField): Boolean {
        // Does not use safeApiCall: only HttpException becomes false, and any other exception
        // thrown by the call reaches the caller.
        try {
            // Only the changed field is sent; all other parameters keep their defaults
            val response = when (field) {
                ProfileField.NAME -> {
                    userProfileAPI.updateProfile(
                        firstName = profile.firstName,
                        lastName = profile.lastName,
                    )
                }
                ProfileField.USERNAME -> {
                    userProfileAPI.updateProfile(
                        username = profile.username,
                    )
                }
                ProfileField.BIOGRAPHY -> {
                    userProfileAPI.updateProfile(
                        biography = profile.biography,
                    )
                }
                ProfileField.COVER_URL -> {
                    userProfileAPI.updateProfile(
                        cover = profile.coverUrl,
                    )
                }
                // The profile's isPublic flag goes to the API under the showReportedUser
                // parameter.
                ProfileField.IS_PUBLIC -> {
                    userProfileAPI.updateProfile(
                        showReportedUser = profile.isPublic,
                    )
                }
                ProfileField.REQUEST_MESSAGES -> {
                    userProfileAPI.updateProfile(
                        requestMessages = profile.allowMessagesRequests,
                    )
                }
                else -> return false
            }
            // Fields with no case above return false before any request is sent.
            return response.success
        } catch(e: HttpException) {
            return false
        }
    }

    /**
     * Callers must handle Error and NetworkError themselves, since the wrapper is returned as it
     * is.
     */
    suspend fun flagUser(params: FlagUserParams): ResultWrapper<EmptyResponse> {
        return safeApiCall { userProfileAPI.flagUser(params) }
    }

    suspend fun blockUser(userUuid: String): ResultWrapper<EmptyResponse> {
        return safeApiCall { userProfileAPI.blockUser(userUuid) }
    }

    suspend fun unblockUser(userUuid: String): ResultWrapper<EmptyResponse> {
        return safeApiCall { userProfileAPI.unblockUser(userUuid) }
    }
}
