/*
 * States of flagging a user: loading, flagged for a uuid, or failed with a throwable.
 */
package cl.lorviria.panicbuttonandroid.app.ui.profile

sealed class FlagUserViewState {
	data class Flagged(val userUuid: String) : FlagUserViewState()

	data class Error(val exception: Throwable) : FlagUserViewState()

	object Loading : FlagUserViewState()
}
