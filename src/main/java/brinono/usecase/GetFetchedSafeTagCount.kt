/*
 * Passes the item count request straight to the repository and returns its Result unchanged.
 */
package brinono.usecase

import app.repository.contracts.ItemRepository
import result.Result

class GetFetchedSafeTagCount(
    private val repository: ItemRepository
) {
    suspend fun getCount(): Result<Int> {
        return repository.getCount()
    }
}
