/*
 * Blocks a profile through the repository, turning any thrown Exception into Result.Failure so
 * callers handle a single result type.
 */
package cl.lorviria.panicbuttonandroid.app.domain.usecases.profile

import cl.lorviria.panicbuttonandroid.app.domain.repositories.ProfileRepository
import result.Result

class BlockUserByProfile(private val profileRepository: ProfileRepository) {
    suspend operator fun invoke(blockToProfileUuid: String): Result<Unit> =
        try {
            profileRepository.blockUser(blockToProfileUuid)
        } catch (e: Exception) {
            Result.Failure(e)
    }
}
