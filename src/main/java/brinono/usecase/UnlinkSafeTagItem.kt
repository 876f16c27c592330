/*
 * Deletes the item with the given uuid through the repository and converts any Exception thrown by
 * delete into a Failure Result.
 */
package brinono.usecase

import app.repository.contracts.ItemRepository
import result.Result

class UnlinkSafeTagItem (
    private val repository: ItemRepository,
) {

    suspend fun unlink(
        tagUuid: String
    ): Result<Unit> {
        return try {
            repository.delete(tagUuid)
        } catch (error: Exception) {
            Result.Failure(error)
        }
    }
}
