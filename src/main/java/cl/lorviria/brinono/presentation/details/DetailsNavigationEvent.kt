/*
 * Closed set of outcomes the details screen can emit: each object member carries no data, while
 * each data class carries what its destination needs, such as the tag UUID, the selected item with
 * navigation arguments, a navigation source, or the view-state exception to report.
 */
package cl.lorviria.brinono.presentation.details

import cl.lorviria.navigation.brinono.SafeTagDetailsNavigationArgs
import cl.lorviria.navigation.brinono.SafeTagDetailsNavigationSource
import cl.lorviria.safeui.exceptions.IllegalViewStateException
import brinono.details.list.ListItem

sealed class DetailsNavigationEvent {
    data class UnknownError(val error: IllegalViewStateException) : DetailsNavigationEvent()
    object NavigateUp : DetailsNavigationEvent()
    object NavigateHome : DetailsNavigationEvent()
    /**
     * Carries only the UUID, whereas NavigateToList also carries a navigation source.
     */
    data class NavigateBack(val safeTagUuid: String) : DetailsNavigationEvent()
    data class NavigateToEdit(
        val selectedItem: ListItem,
        val navigationArgs: SafeTagDetailsNavigationArgs
    ) : DetailsNavigationEvent()

    data class NavigateToList(
        val safeTagUuid: String,
        val navigationSource: SafeTagDetailsNavigationSource
    ) : DetailsNavigationEvent()

    object NavigateToLogin : DetailsNavigationEvent()
    object NavigateToSettings : DetailsNavigationEvent()
    object NavigateToAlerts : DetailsNavigationEvent()
}
