/*
 * States a block or unblock request moves through: loading, a result carrying the affected user's
 * UUID, or the thrown error.
 */
package cl.lorviria.panicbuttonandroid.app.ui.profile

sealed class ToggleBlockUserViewState {
    object Loading : ToggleBlockUserViewState()
    data class Blocked(val userUuid: String) : ToggleBlockUserViewState()
    data class Unblocked(val userUuid: String) : ToggleBlockUserViewState()
    data class Error(val exception: Throwable) : ToggleBlockUserViewState()
}
