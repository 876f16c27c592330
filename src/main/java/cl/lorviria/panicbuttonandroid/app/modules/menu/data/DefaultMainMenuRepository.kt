/*
 * Wraps MainMenuDataSource for the promote-my-business badge. A failed write becomes a Result, and
 * a failed read becomes true.
 */
package cl.lorviria.panicbuttonandroid.app.modules.menu.data

import cl.lorviria.panicbuttonandroid.app.modules.menu.domain.repositories.MainMenuRepository
import result.Result
import result.toResult

class DefaultMainMenuRepository(
    private val dataSource: MainMenuDataSource
) : MainMenuRepository {

    /**
     * runCatching captures exceptions from the write instead of letting them propagate.
     */
    override suspend fun markNewBadgeAsSeenPromoteMyBusiness(): Result<Unit> =
        runCatching {
            dataSource.markNewBadgeAsSeenPromoteMyBusiness()
        }.toResult()

    /**
     * Any error reading the flag shows the badge rather than hiding it.
     */
    override suspend fun mustShowNewBadgePromoteMyBusiness(): Boolean {
        return try {
            dataSource.mustShowNewBadgePromoteMyBusiness()
        } catch (e: Throwable) {
            true
        }
    }
}
