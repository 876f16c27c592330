/*
 * Wraps the fetcher's string in Success and turns any thrown Exception into a Failure, so callers
 * never see it thrown.
 */
package brinono.usecase

import app.repository.contracts.StringFetcher
import result.Result

class GetUserPhoneNumber (
    private val currentUserRepository: StringFetcher
) {
    suspend fun getPhoneNumber(): Result<String> {
        return try {
            Result.Success(currentUserRepository.fetchString())
        } catch (error : Exception) {
            Result.Failure(error)
        }
    }
}
