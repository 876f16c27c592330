/*
 * Contract for reading and clearing the new badge on the promote-my-business menu entry.
 */
package cl.lorviria.panicbuttonandroid.app.modules.menu.domain.repositories

import result.Result

interface MainMenuRepository {
    suspend fun mustShowNewBadgePromoteMyBusiness(): Boolean
    suspend fun markNewBadgeAsSeenPromoteMyBusiness(): Result<Unit>
}
