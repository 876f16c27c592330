/*
 * Unblocks a profile through the repository. Any thrown Exception becomes Result.Failure;
 * otherwise the repository's own Result is returned.
 */
package cl.lorviria.panicbuttonandroid.app.domain.usecases.profile

import cl.lorviria.panicbuttonandroid.app.domain.repositories.ProfileRepository
import result.Result

class UnblockUserByProfile(private val profileRepository: ProfileRepository) {
    suspend operator fun invoke(unblockToProfileUuid: String) : Result<Unit> =
        try {
            profileRepository.unblockUser(unblockToProfileUuid)
        } catch (e: Exception) {
            Result.Failure(e)
        }
}
