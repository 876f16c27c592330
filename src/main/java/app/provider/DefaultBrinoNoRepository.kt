/*
 * Keeps tag items in step between a remote API data source and a local database store, returning
 * every outcome as a Result instead of throwing. Writes such as unlinking, linking and partial
 * updates go to the API first, and the local store is changed only when the API reports Success.
 * observeAll and getById read only the local store, while getDetails and getItems ask only the
 * API. getCount refreshes the whole local copy from the API by clearing the store and saving the
 * fetched list.
 */
package app.provider

import app.brinono.api.ApiBrinoNoDataSource
import cl.lorviria.brinono.data.dtos.GetSafeTagItemsResponse
import cl.lorviria.brinono.data.dtos.SafeTagIsTakenResponse
import cl.lorviria.brinono.data.dtos.UpdateSafeTagItemRequest
import cl.lorviria.brinono.domain.exceptions.InvalidSafeTagException
import cl.lorviria.brinono.domain.exceptions.LorlaRixTagException
import cl.lorviria.brinono.domain.exceptions.LorlaRixTagException.LorlaRixTagReason
import cl.lorviria.shared.data.database.entities.brinono.SafeTagItemEntity
import cl.lorviria.shared.infrastructure.exceptions.SFHttpApiException
import app.repository.contracts.ItemRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import mapping.toApiRequest
import mapping.toDomainModel
import mapping.toEntity
import mapping.toFieldMap
import mapping.toSafeTagException
import result.Result
import app.safetag.SafeTagItem
import app.safetag.SafeTagStatus
import app.brinono.SafeTagItemRepository
import app.lorlarix.tag.LorlaRixTagParams
import app.lorlarix.tag.TagField

/**
 * The local store acts as a mirror of what the API accepted, so none of the remote-first methods
 * writes locally after an API failure.
 */
class DefaultBrinoNoRepository(
    private val apiDataSource: ApiBrinoNoDataSource,
    private val localDbDataSource: SafeTagItemRepository,
): ItemRepository {

    override suspend fun delete(safeTagUuid: String): Result<Unit> {
        // The try turns exceptions thrown by the data source into the same Failure shape as a
        // returned Failure, so the when below handles both.
        val result = try {
            apiDataSource.unlinkSafeTagItem(safeTagUuid)
        } catch (e: Exception) {
            Result.Failure(e)
        }

        return when (result) {
            is Result.Success -> {
                // Runs only after the remote unlink succeeded; the value returned reports the API
                // outcome.
                deleteLocally(safeTagUuid)
                Result.Success(Unit)
            }
            is Result.Failure -> result
        }
    }

    override suspend fun save(params: LorlaRixTagParams): Result<SafeTagItem> {
        try {
            // The tag uuid is sent as its own argument, and the rest of the params become the
            // request body through toApiRequest.
            val takeSafeTagResponseResult = apiDataSource.takeSafeTag(
                safeTagUuid = params.tagUuid,
                requestBody = params.toApiRequest()
            )

            val mappedResult = when (takeSafeTagResponseResult) {
                is Result.Success -> takeSafeTagResponseResult
                is Result.Failure -> {
                    val throwable = takeSafeTagResponseResult.throwable
                    // Only HTTP errors are turned into a LorlaRixTagException with a reason; any
                    // other failure is passed through unchanged.
                    if (throwable is SFHttpApiException) {
                        // For example, a 409 response becomes a Failure holding a
                        // LorlaRixTagException with reason ALREADY_LINKED.
                        Result.Failure(mapLinkError(throwable))
                    } else {
                        takeSafeTagResponseResult
                    }
                }
            }

            return when (mappedResult) {
                is Result.Success -> {
                    // The API response is the source of the stored and returned item, so the local
                    // row matches what the server echoed back, not the request params.
                    val safeTagItem = mappedResult.value.toDomainModel()
                    saveSafeTagLocally(safeTagItem = safeTagItem)
                    Result.Success(safeTagItem)
                }
                is Result.Failure -> mappedResult
            }

        } catch (e: Exception) {
            // This catch covers the API call, the mapping and the local save, so save reports
            // exceptions as Failure instead of throwing them.
            return Result.Failure(e)
        }
    }

    override suspend fun updateItems(safeTagUuid: String, fields: Set<TagField>): Result<Unit> {
        val result = try {
            // The same field set is sent to the API as a map here and applied field by field to
            // the local row afterwards.
            val map = toFieldMap(fields)
            val requestBody = UpdateSafeTagItemRequest(
                safeTagUuid = safeTagUuid,
                properties = map
            )

            apiDataSource.partialUpdateSafeTagItem(requestBody)
        } catch (e: Exception) {
            Result.Failure(e)
        }

        return when (result) {
            is Result.Success -> {
                // The local mirror is patched only after the API accepted the partial update.
                partialUpdateLocally(safeTagUuid, fields)

                Result.Success(Unit)
            }
            is Result.Failure -> result
        }
    }

    override fun observeAll(): Flow<Result<List<SafeTagItem>>> {
        // The outer try covers only exceptions raised while building the flow; errors raised
        // during collection are handled by the catch operator below.
        return try {
                localDbDataSource
                    .observeAllSafeTagItems()
                    .map { items ->
                        items.map { item -> item.toDomainModel() }
                    }
                    .map<List<SafeTagItem>, Result<List<SafeTagItem>>> { items ->
                        Result.Success(items)
                    }.catch {
                        // After emitting this single Failure the flow completes, so collectors
                        // stop receiving updates.
                        emit(Result.Failure(it))
                    }
            } catch (e: Exception) {
                flowOf(Result.Failure(e))
            }
    }

    override suspend fun getDetails(safeTagUuid: String): Result<SafeTagStatus> {
        val result = try {
            // Unlike the other API methods, failures here are converted with toSafeTagException
            // before they are returned.
            apiDataSource.checkSafeTagIsTaken(safeTagUuid)
        } catch (e: Exception) {
            Result.Failure(e)
        }

        return when (result) {
            is Result.Success -> mapIsTakenResponse(result.value, safeTagUuid)
            is Result.Failure -> Result.Failure(result.throwable.toSafeTagException())
        }
    }

    override suspend fun getById(id: String): Result<SafeTagItem> {
        return try {
            // Only the local store is read, so an item that was never saved locally yields
            // NOT_FOUND even if the API holds it.
            val item = localDbDataSource.getSafeTagItemByUuid(uuid = id)

            if (item == null) {
                return Result.Failure(
                    InvalidSafeTagException(
                        message = "SAFE Tag item not found by uuid",
                        reason = InvalidSafeTagException.InvalidSafeTagReason.NOT_FOUND
                    )
                )
            }

            return Result.Success(item.toDomainModel())
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    override suspend fun getCount(): Result<Int> {
        // Fetches the items from the API, replaces the locally stored ones and returns their count.
        return when (val itemsResult = getItems()) {
            is Result.Success -> {
                val items = itemsResult.value
                // The store is cleared only after a successful fetch, so a failed fetch leaves the
                // local data untouched. For example, 3 fetched items replace all stored rows and
                // getCount returns 3.
                deleteAllLocally()
                when (val result = saveItemsLocally(items)) {
                    is Result.Success -> {

                        Result.Success(items.size)

                    }
                    is Result.Failure -> {
                        result
                    }
                }
            }
            is Result.Failure -> itemsResult
        }
    }

    /**
     * Removes every stored item and reports any thrown exception as Failure.
     */
    suspend fun deleteAllLocally(): Result<Unit> {
        return try {
            localDbDataSource.deleteAllSafeTagItems()

            return Result.Success(Unit)
        }catch (e: Exception){
            return Result.Failure(e)
        }
    }

    /**
     * Removes one row by uuid; only the local store is touched, not the API.
     */
    suspend fun deleteLocally(safeTagUuid: String): Result<Unit> {
        return try {
            localDbDataSource.deleteSafeTagItemByUuid(safeTagUuid)

            return Result.Success(Unit)
        }catch (e: Exception){
            return Result.Failure(e)
        }
    }

    /**
     * Reads from the API only and leaves the local store unchanged.
     */
    suspend fun getItems(): Result<List<SafeTagItem>> {
        val result = try {
            apiDataSource.getSafeTagItems()
        } catch (e: Exception) {
            Result.Failure(e)
        }

        return when (result) {
            is Result.Success -> mapItemsResponse(result.value)
            is Result.Failure -> result
        }
    }

    suspend fun partialUpdateLocally(safeTagUuid: String, fields: Set<TagField>): Result<SafeTagItem> {
        // Without a stored row there is nothing to patch, so NOT_FOUND is returned and the store
        // is not written.
        val existing = localDbDataSource.getSafeTagItemByUuid(safeTagUuid)
            ?: return Result.Failure(InvalidSafeTagException(InvalidSafeTagException.InvalidSafeTagReason.NOT_FOUND))

        // Each branch returns a fresh copy, so changes add up across the loop. For example,
        // {Name("A"), AvatarUrl("u")} gives the stored row with name "A" and avatarUrl "u" and
        // every other property kept.
        var updated = existing.copy()
        for (field in fields) {
            // The when has no else branch, so a new TagField subtype needs its own branch here.
            updated = when (field) {
                is TagField.Name -> updated.copy(name = field.value)
                is TagField.ContactMessage -> updated.copy(contactMessage = field.value)
                is TagField.IsScanNotificationEnabled -> updated.copy(isScanNotificationEnabled = field.value)
                is TagField.AvatarUrl -> updated.copy(avatarUrl = field.value)
            }
        }
        // The DAO inserts with FAIL on a key it holds, so the stored row goes before the new one.
        deleteLocally(safeTagUuid)
        // Returns the patched entity converted to a domain model, not a reread from the store.
        return when (val result = saveEntityLocally(updated)) {
            is Result.Success -> Result.Success(updated.toDomainModel())
            is Result.Failure -> result
        }
    }

    /**
     * The store's save takes a list, so a single entity is wrapped in a one-element list.
     */
    private suspend fun saveEntityLocally(item: SafeTagItemEntity): Result<SafeTagItemEntity> {
        return try {
            localDbDataSource.saveSafeTagItems(listOf(item))

            return Result.Success(item)
        }catch (e: Exception){
            return Result.Failure(e)
        }
    }

    /**
     * On success this returns the domain object that was passed in, not one read back from the
     * store.
     */
    suspend fun saveSafeTagLocally(safeTagItem: SafeTagItem): Result<SafeTagItem> {
        val item = safeTagItem.toEntity()

        return when (val result = saveEntityLocally(item)) {
            is Result.Success -> {
                Result.Success(safeTagItem)
            }
            is Result.Failure -> {
                result
            }
        }
    }

    /**
     * All items are written in one saveSafeTagItems call.
     */
    suspend fun saveItemsLocally(safeTagItems: List<SafeTagItem>): Result<List<SafeTagItem>> {
        val items = safeTagItems.map { it.toEntity() }

        try {
            localDbDataSource.saveSafeTagItems(items)

            return Result.Success(safeTagItems)
        } catch (e: Exception) {
            return Result.Failure(e)
        }
    }

    /**
     * Converts every item in the response to a domain model and returns them in the response's
     * order.
     */
    private fun mapItemsResponse(response: GetSafeTagItemsResponse): Result.Success<List<SafeTagItem>> {
        return Result.Success(response.items.map { item -> item.toDomainModel() })
    }

    private fun mapIsTakenResponse(response: SafeTagIsTakenResponse, tagUuid: String): Result.Success<SafeTagStatus> {
        // Passes the tag uuid that the response conversion needs.
        return Result.Success(response.toDomainModel(tagUuid))
    }

    // Maps the HTTP status code of a failed link request to its reason.
    private fun mapLinkError(exception: SFHttpApiException): LorlaRixTagException {
        // Any other status, such as 500, falls to UNKNOWN; in every branch the HTTP exception is
        // passed as the second argument.
        return when (exception.statusCode) {
            409 -> LorlaRixTagException(LorlaRixTagReason.ALREADY_LINKED, exception)
            404 -> LorlaRixTagException(LorlaRixTagReason.NOT_FOUND, exception)
            400 -> LorlaRixTagException(LorlaRixTagReason.INVALID_PARAMS, exception)
            else -> LorlaRixTagException(LorlaRixTagReason.UNKNOWN, exception)
        }
    }
}
