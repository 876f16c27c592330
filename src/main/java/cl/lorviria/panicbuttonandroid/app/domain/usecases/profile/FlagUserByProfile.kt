/*
 * Submits a flag report through the repository. Any Exception thrown by the call becomes
 * Result.Failure instead of propagating.
 */
package cl.lorviria.panicbuttonandroid.app.domain.usecases.profile

import cl.lorviria.panicbuttonandroid.app.domain.repositories.ProfileRepository
import result.Result

class FlagUserByProfile(private val profileRepository: ProfileRepository) {
    suspend operator fun invoke(reason: FlagUserParams): Result<Unit> =
        try {
            profileRepository.flagUser(reason)
        } catch (e: Exception) {
            Result.Failure(e)
    }
}
