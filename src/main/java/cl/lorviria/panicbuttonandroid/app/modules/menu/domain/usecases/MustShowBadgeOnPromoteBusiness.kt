/*
 * Use case that asks the repository whether the promote-my-business badge must still be shown,
 * returning its Boolean.
 */
package cl.lorviria.panicbuttonandroid.app.modules.menu.domain.usecases

import cl.lorviria.panicbuttonandroid.app.modules.menu.domain.repositories.MainMenuRepository

class MustShowBadgeOnPromoteBusiness(
    private val repository: MainMenuRepository,
) {
    suspend operator fun invoke() = repository.run { mustShowNewBadgePromoteMyBusiness() }
}
