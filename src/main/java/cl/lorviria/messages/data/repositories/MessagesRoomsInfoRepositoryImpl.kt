/*
 * Keeps per-room message counters in a local store, filling their totals from a remote source and
 * mapping them between DTO, domain and database forms. The top-level mappers turn backend counters
 * into UserRoomCounter values and convert those to and from MessagesRoomInfoEntity, decoding
 * status strings on the way. The repository copies remote totals into the store when
 * SyncCountersStrategy allows. It then serves reads, creation, deletion, read-count updates and
 * increments from the store, turning any thrown error into Result.Failure.
 */
package cl.lorviria.messages.data.repositories

import cl.lorviria.messages.data.dtos.RoomCountersByUserDto
import cl.lorviria.messages.data.dtos.rooms.RoomDtoType
import cl.lorviria.messages.data.dtos.rooms.fromRawValue
import cl.lorviria.messages.data.dtos.rooms.toDomain
import cl.lorviria.messages.domain.entities.RoomRequestStatus
import cl.lorviria.messages.domain.entities.UserRoomCounter
import cl.lorviria.messages.data.datasources.LocalMessagesRoomsInfoDataSource
import cl.lorviria.messages.data.datasources.RemoteMessagesRoomsInfoDataSource
import cl.lorviria.messages.data.datasources.firestore.rooms.FirestoreRoomsDatasource
import cl.lorviria.messages.data.extensions.toEntity
import cl.lorviria.messages.domain.entities.CreateRoomInfoRequest
import cl.lorviria.messages.domain.entities.RoomCounterIncrementRequest
import cl.lorviria.messages.domain.entities.RoomReadCountUpdateRequest
import cl.lorviria.messages.domain.entities.UpdateReadRoomCountParams
import cl.lorviria.messages.domain.entities.UpdateReadRoomCountStrategy
import cl.lorviria.messages.domain.entities.UserRoomCounters
import cl.lorviria.messages.domain.exceptions.InvalidDomainOperationException
import cl.lorviria.messages.domain.mappers.toUserRoomCounters
import cl.lorviria.messages.domain.repositories.userRoomsInfo.MessagesRoomsInfoRepository
import cl.lorviria.messages.domain.repositories.userRoomsInfo.SyncCountersStrategy
import cl.lorviria.shared.data.database.entities.MessagesRoomInfoEntity
import kotlinx.coroutines.flow.Flow
import result.Result

/**
 * Each entry in rooms becomes one counter; no readMessagesCount is passed, since the remote data
 * carries only totals.
 */
internal fun RoomCountersByUserDto.toDomain(): List<UserRoomCounter> =
    rooms.map { (roomId, counter) ->
        UserRoomCounter(
            roomId = roomId,
            totalMessagesCount = counter.messagesCount,
            roomType = counter.roomType.toDomain(),
            roomStatus = counter.roomStatus.toRoomRequestStatus()
        )
    }

/**
 * No readMessagesCount is passed, so rows built this way, as in the sync's insert step, start with
 * the entity's default read count.
 */
internal fun UserRoomCounter.toEntity(): MessagesRoomInfoEntity =
    MessagesRoomInfoEntity(
        roomId = roomId,
        totalMessagesCount = totalMessagesCount,
        roomType = roomType.rawValue,
        roomStatus = roomStatus?.name
    )

/**
 * A null string and an unrecognised one both give null through orEmpty; a blocked status is built
 * without a blocker identity because the string holds none.
 */
internal fun String?.toRoomRequestStatus(): RoomRequestStatus? =
    when (this.orEmpty()) {
        "pending" -> RoomRequestStatus.Pending()
        "accepted" -> RoomRequestStatus.Accepted()
        "blocked" -> RoomRequestStatus.Blocked(isBlockedBy = "")
        else -> null
    }

private fun String.toRoomType() =
    RoomDtoType.fromRawValue(this).toDomain()

/**
 * Unlike the remote mapper, this carries the stored readMessagesCount, which is how read progress
 * kept on the device reaches the domain.
 */
internal fun MessagesRoomInfoEntity.toDomain(): UserRoomCounter =
    UserRoomCounter(
        roomId = roomId,
        totalMessagesCount = totalMessagesCount,
        readMessagesCount = readMessagesCount,
        // Uses the raw value as valid
        roomType = roomType.toRoomType(),
        roomStatus = roomStatus.toRoomRequestStatus()
    )

/**
 * The backend gives each room's total messages; the device keeps how many of them were read.
 */
class MessagesRoomsInfoRepositoryImpl(
    private val apiDatasource: RemoteMessagesRoomsInfoDataSource,
    private val dbDatasource: LocalMessagesRoomsInfoDataSource,
    private val roomsDataSource: FirestoreRoomsDatasource,
    private val syncCountersStrategy: SyncCountersStrategy,
) : MessagesRoomsInfoRepository {

    /**
     * When the strategy asks for it, the backend's counters replace the stored totals (new rooms
     * are added, rooms no longer listed are removed); the answer is built from the local store.
     */
    override suspend fun getMessagesCounters(userUuid: String): Result<UserRoomCounters> =
        try {
            if (syncCountersStrategy.shouldFetchRemote()) {
                // A null response is thrown so the call ends in Result.Failure instead of being
                // read as no rooms, which would make the delete step below clear the store.
                val dto = apiDatasource.getMessagesCounters(userUuid)
                    ?: throw InvalidDomainOperationException("Messages counters not found")
                val entities = dto.toDomain().map { it.toEntity() }
                val roomIds = entities.map { it.roomId }
                // Splits remote rooms by whether they are already stored. Example: remote [a, b]
                // with stored [b, c] updates the total for b, inserts a, and the delete step
                // removes c.
                val existingIds = dbDatasource.getIdsIfExist(roomIds)
                dbDatasource.updateTotalCountData(entities.filter { it.roomId in existingIds })
                dbDatasource.insert(entities.filterNot { it.roomId in existingIds })
                dbDatasource.delete(dbDatasource.getIds().filterNot { it in roomIds })
                // Reached only after all three writes; any throw above skips it, so a failed sync
                // is not reported to the strategy.
                syncCountersStrategy.onRemoteFetched()
            }
            // Built from every stored row after any sync, so the result includes read counts that
            // exist only on the device.
            Result.Success(dbDatasource.getAll().map { it.toDomain() }.toUserRoomCounters())
        } catch (e: Throwable) {
            Result.Failure(e)
        }

    // Returned as a Flow straight from the store, not wrapped in Result, so errors reach the
    // collector.
    override fun getLocalUnreadMessagesTotal(): Flow<Long> = dbDatasource.getUnreadMessagesTotal()

    /**
     * A room already stored is left as it is and gives false.
     */
    override suspend fun createRoomInfo(request: CreateRoomInfoRequest): Result<Boolean> =
        try {
            if (dbDatasource.getIdsIfExist(listOf(request.roomId)).isNotEmpty()) {
                Result.Success(false)
            } else {
                dbDatasource.insert(listOf(request.toEntity()))
                Result.Success(true)
            }
        } catch (e: Throwable) {
            Result.Failure(e)
        }

    override suspend fun deleteRoomInfo(roomId: String): Result<Boolean> =
        try {
            // True only when the store reports a removed row, so an unknown room gives
            // Success(false) rather than a failure.
            Result.Success(dbDatasource.delete(roomId) > 0)
        } catch (e: Throwable) {
            Result.Failure(e)
        }

    /**
     * A direct room is read up to the count it carries, a group room up to its stored total. False
     * when the room is not stored or the strategy skips the update.
     */
    override suspend fun updateRoomReadCount(params: UpdateReadRoomCountParams): Result<Boolean> =
        try {
            val stored = dbDatasource.getById(params.roomId)
            val (readCount, strategy) = when (params) {
                is UpdateReadRoomCountParams.ByDirect -> params.messagesCount to params.updateStrategy
                is UpdateReadRoomCountParams.ByGroup ->
                    dbDatasource.getTotalCountById(params.roomId) to params.strategy
            }
            // Example with SkipIfEqualsOrMajor and 10 stored as read: a target of 8 or 10 is
            // skipped, while 12 is written. Any other strategy writes even a lower count.
            val skip = strategy is UpdateReadRoomCountStrategy.SkipIfEqualsOrMajor &&
                stored != null && stored.readMessagesCount >= readCount
            if (stored == null || skip) {
                Result.Success(false)
            } else {
                // Also false if updateReadCount reports no changed rows.
                Result.Success(
                    dbDatasource.updateReadCount(RoomReadCountUpdateRequest(params.roomId, readCount)) > 0
                )
            }
        } catch (e: Throwable) {
            Result.Failure(e)
        }

    override suspend fun incrementMessagesCounters(request: RoomCounterIncrementRequest): Result<Boolean> =
        try {
            // No affected rows gives Success(false) rather than a failure; whether the room exists
            // is left to incrementCounters.
            Result.Success(dbDatasource.incrementCounters(request) > 0)
        } catch (e: Throwable) {
            Result.Failure(e)
        }
}
