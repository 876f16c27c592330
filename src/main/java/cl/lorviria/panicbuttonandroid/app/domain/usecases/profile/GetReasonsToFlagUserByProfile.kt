/*
 * Fetches flag reasons from the repository without suspending and wraps them in Result.
 */
package cl.lorviria.panicbuttonandroid.app.domain.usecases.profile

import cl.lorviria.panicbuttonandroid.app.domain.repositories.ProfileRepository
import result.Result

class GetReasonsToFlagUserByProfile(private val profileRepository: ProfileRepository) {
    operator fun invoke(): Result<List<FlagUserReason>> {
        val list = profileRepository.getFlagUserReasonTitlesByKeys()
        // An empty list becomes Failure(IllegalStateException), so Success always holds at least
        // one reason.
        return if(list.isEmpty()) Result.Failure(IllegalStateException("Empty list")) else Result.Success(list)
    }
}
