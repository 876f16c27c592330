/*
 * Holds an immutable snapshot of the rooms screen: loading flag, room list, last error and
 * first-load marker.
 */
package cl.lorviria.messages.presentation.rooms

import cl.lorviria.messages.domain.entities.UserRoom

data class RoomsViewState(
    val isLoading: Boolean = false,
    val rooms: List<UserRoom> = listOf(),
    val error: Throwable? = null,
    val isFirstLoad: Boolean = true
)
