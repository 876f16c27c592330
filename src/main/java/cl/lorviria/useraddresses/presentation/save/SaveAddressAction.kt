/*
 * One-off actions the save-address screen asks its host to perform: submit, go up, dismiss, open
 * suggestions with the current text, or request location.
 */
package cl.lorviria.useraddresses.presentation.save

sealed interface SaveAddressAction {

    object Submit : SaveAddressAction

    object NavigateUp : SaveAddressAction

    object Dismiss : SaveAddressAction

    data class NavigateToSuggestions(val currentAddress: String?) : SaveAddressAction

    data class RequestLocation(
        val distinctUntilChanged: Boolean,
        val requestSingleTime: Boolean,
    ) : SaveAddressAction
}
