/*
 * Fetches a user's groups through the repository. runCatching and toResult turn the outcome,
 * thrown exceptions included, into a Result.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.domain

import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.shared.actions.GetCurrentUserId
import result.toResult

internal class FetchGroups(
    private val groupsRepository: GroupsRepository,
    private val getUserId: GetCurrentUserId,
) {
    /**
     * The no-argument form reads the current user id from GetCurrentUserId and then delegates to
     * the overload.
     */
    suspend operator fun invoke() = invoke(getUserId())

    suspend operator fun invoke(userId: Int) = runCatching {
        groupsRepository.fetch(userId)
    }.toResult()
}
