/*
 * Asks the repository for one item's status by uuid and returns that Result without change.
 */
package brinono.usecase

import app.repository.contracts.ItemRepository
import app.safetag.SafeTagStatus
import result.Result

class GetSafeTagInfo(
    private val repository: ItemRepository
) {
    suspend fun getSafeTagInfo(safeTagUuid: String): Result<SafeTagStatus> {
        return repository.getDetails(safeTagUuid)
    }
}
