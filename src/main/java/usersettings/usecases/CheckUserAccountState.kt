/*
 * Passes the account-state check straight to the repository and returns its Result unchanged.
 */
package usersettings.usecases

import result.Result
import usersettings.repository.UserAccountRepository

class CheckUserAccountState(private val userAccountRepository: UserAccountRepository) {

    suspend fun checkUserAccount(): Result<Boolean> {
        return userAccountRepository.fetchAccountState()
    }
}
