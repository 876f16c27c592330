/*
 * One-off effects that the detail view model posts wrapped in Event. The two navigate effects
 * carry the address id from the saved state.
 */
package cl.lorviria.useraddresses.presentation.detail

sealed interface DetailViewEffect {
    data class NavigateToSetLocation(val userAddressId: Int) : DetailViewEffect
    data class NavigateToSetName(val userAddressId: Int) : DetailViewEffect
    object NavigateBack : DetailViewEffect
    object ShowDeleteError : DetailViewEffect
    object ShowError : DetailViewEffect
}
