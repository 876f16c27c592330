/*
 * Fetches one item by uuid from the repository and returns its Result as is; the success value is
 * nullable.
 */
package brinono.usecase

import app.repository.contracts.ItemRepository
import app.safetag.SafeTagItem
import result.Result

class GetSafeTagDetails(
    private val repository: ItemRepository
) {
    suspend fun getDetails(safeTagUuid: String): Result<SafeTagItem?> {
        return repository.getById(safeTagUuid)
    }
}
