/*
 * Lists the states of a room's message list, and a `when` over them is exhaustive. Two states
 * carry data: loaded messages with their RoomData, and a load failure with its Throwable.
 */
package cl.lorviria.messages.presentation

sealed class RoomMessagesViewState {
    object Empty : RoomMessagesViewState()
    data class RoomMessagesLoaded(val roomData: RoomData) : RoomMessagesViewState()
    /**
     * Carries a flag, so one type can signal both the start and the end of loading.
     */
    data class Loading(val isLoading: Boolean): RoomMessagesViewState()
    object LastMessageReached : RoomMessagesViewState()
    data class LoadingError(val error: Throwable) : RoomMessagesViewState()
}
