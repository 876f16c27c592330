/*
 * Forwards a user id and a block callback to the reports repository; this use case returns nothing
 * itself.
 */
package cl.lorviria.panicbuttonandroid.app.domain.usecases.reports

import cl.lorviria.panicbuttonandroid.app.models.room.BlockUserCallBack
import cl.lorviria.panicbuttonandroid.app.models.room.ReportsRepository

class BlockUser(private val reportsRepository: ReportsRepository) {
    operator fun invoke(userId: Int, callBack: BlockUserCallBack) {
        reportsRepository.blockUser(userId, callBack)
    }
}
