/*
 * Outcomes of a room counter increment: done, not done, or skipped.
 */
package cl.lorviria.messages.domain.usecases

sealed class IncrementRoomCounterResult {

    object Completed: IncrementRoomCounterResult()

    object Incompleted: IncrementRoomCounterResult()

    object NotNecessary: IncrementRoomCounterResult()
}
