/*
 * Contract for storing and reading items keyed by UUID, with each outcome wrapped in a Result. All
 * but observeAll are one-shot suspend calls; observeAll streams the item list as a Flow of
 * Results.
 */
package app.repository.contracts

import kotlinx.coroutines.flow.Flow
import app.lorlarix.tag.LorlaRixTagParams
import app.lorlarix.tag.TagField
import result.Result
import app.safetag.SafeTagItem
import app.safetag.SafeTagStatus

interface ItemRepository {

    suspend fun getCount(): Result<Int>

    suspend fun delete(safeTagUuid: String): Result<Unit>

    suspend fun save(params: LorlaRixTagParams): Result<SafeTagItem>

    suspend fun updateItems(
        uuid: String,
        formItems: Set<TagField>
    ): Result<Unit>

    fun observeAll(): Flow<Result<List<SafeTagItem>>>

    suspend fun getDetails(safeTagUuid: String): Result<SafeTagStatus>

    suspend fun getById(safeTagUuid: String): Result<SafeTagItem>
}
