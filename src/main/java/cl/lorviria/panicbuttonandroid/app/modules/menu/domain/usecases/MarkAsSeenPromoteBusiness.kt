/*
 * Use case that marks the promote-my-business badge as seen and returns the repository's Result
 * unchanged.
 */
package cl.lorviria.panicbuttonandroid.app.modules.menu.domain.usecases

import cl.lorviria.panicbuttonandroid.app.modules.menu.domain.repositories.MainMenuRepository

class MarkAsSeenPromoteBusiness(
    private val repository: MainMenuRepository,
) {
    suspend operator fun invoke() = repository.run { markNewBadgeAsSeenPromoteMyBusiness() }
}
