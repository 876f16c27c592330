package cl.lorviria.panicbuttonandroid.app.data.datasources.users

import cl.lorviria.panicbuttonandroid.app.data.network.apis.profile.UserProfileAPI

/**
 * Data source for handling the user accounts data
 */
class UserAccountsRemoteDataSource(
    private val api: UserProfileAPI
) {
    /**
     * Returns the Boolean from isSuccessful() of the response.
     */
    suspend fun updateDni(dni: String) = api.updateDni(dni).isSuccessful
}
