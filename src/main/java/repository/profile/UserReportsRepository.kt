/*
 * Calls the profile reports API through safeApiCall and returns the outcome as a ResultWrapper of
 * the reports response: the value, an error code with its exception, or a network error.
 */
package repository.profile

import cl.lorviria.panicbuttonandroid.app.bl.api.ProfileReportsAPI
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.ProfileReportsResponse
import cl.lorviria.panicbuttonandroid.app.data.network.ResultWrapper
import cl.lorviria.panicbuttonandroid.app.data.network.safeApiCall

class UserReportsRepository (private val profileReportsAPI: ProfileReportsAPI) {

    suspend fun getReports(
        uuid: String,
        limit: Int? = null,
        offset: Int? = null,
        filter: String? = null
    ) : ResultWrapper<ProfileReportsResponse>
    {
        // Each branch rebuilds the same case with the same fields, so callers get exactly what
        // safeApiCall produced; null limit, offset and filter are passed on unchanged.
        return when(val result = safeApiCall { profileReportsAPI.getReports(uuid, limit, offset, filter) }) {
            is ResultWrapper.Success -> {
                ResultWrapper.Success(result.value)
            }
            is ResultWrapper.Error -> {
                ResultWrapper.Error(result.code, result.exception)
            }
            ResultWrapper.NetworkError -> {
                ResultWrapper.NetworkError
            }
        }
    }

}
