package cl.lorviria.panicbuttonandroid.app.data.datasources.users

import cl.lorviria.panicbuttonandroid.app.bl.api.responses.EmptyResponse
import cl.lorviria.panicbuttonandroid.app.data.network.apis.profile.UserProfileAPI

/**
 * Data source for handling the user accounts data
 */
class UserAccountsRemoteDataSource(
    private val api: UserProfileAPI
) {
    /**
     * Returns the Boolean from isSuccessful(); the response is cast to EmptyResponse first.
     */
    suspend fun updateDni(dni: String) = (api.updateDni(dni) as EmptyResponse).isSuccessful
}
