/*
 * Turns a MessagesMeta into a counter increment request for a room and runs it through
 * MessagesRoomsInfoRepository, returning everything inside a single Result. Metadata from the
 * request source is skipped as NotNecessary. Otherwise the increment is the growth in total
 * message size, and the repository's boolean answer becomes Completed or Incompleted.
 */
package cl.lorviria.messages.domain.usecases

import cl.lorviria.messages.domain.entities.MessagesMeta
import cl.lorviria.messages.domain.entities.RoomCounterIncrementRequest
import cl.lorviria.messages.domain.entities.isRequestSource
import cl.lorviria.messages.domain.exceptions.DomainValidationException
import cl.lorviria.messages.domain.repositories.userRoomsInfo.MessagesRoomsInfoRepository
import result.Result

class IncrementRoomCounters(
    private val repository: MessagesRoomsInfoRepository
) {

    suspend operator fun invoke(
        roomUuid: String,
        messagesMeta: MessagesMeta?
    ): Result<IncrementRoomCounterResult> =
        buildAndRunRequest(
            roomUuid = roomUuid,
            messagesMeta = messagesMeta,
        )

    /**
     * The return statements inside let exit this function directly; the trailing elvis only fires
     * when messagesMeta is null, since the let block always yields a Result.
     */
    private suspend fun buildAndRunRequest(
        roomUuid: String,
        messagesMeta: MessagesMeta?
    ): Result<IncrementRoomCounterResult> =
        messagesMeta?.let { counterResult ->

            // Messages coming from the request source need no counter increment
            if (counterResult.isRequestSource()) {
                return Result.Success(IncrementRoomCounterResult.NotNecessary)
            }

            // Example: oldTotalSize 3 and newTotalSize 5 give 2; equal sizes give 0, which fails
            // the check below.
            val incrementSteps = counterResult.newTotalSize - counterResult.oldTotalSize

            if (incrementSteps <= 0) {
                return Result.Failure(
                    throwable = DomainValidationException("New room counters value is <= 0"),
                )
            }

            val request = RoomCounterIncrementRequest(roomId = roomUuid, incrementValue = incrementSteps)

            when (val result = repository.incrementMessagesCounters(request)) {
                is Result.Failure -> Result.Failure(result.throwable)
                is Result.Success -> Result.Success(
                    value = if (result.value) IncrementRoomCounterResult.Completed
                    else IncrementRoomCounterResult.Incompleted
                )
            }
        } ?: Result.Failure(
            throwable = DomainValidationException("invalid messagesMeta")
        )
}
