/*
 * Closed set of navigation outcomes from the list screen: open details with safe-tag arguments, go
 * back, or close.
 */
package cl.lorviria.brinono.presentation.list

import cl.lorviria.navigation.brinono.SafeTagDetailsNavigationArgs

sealed class ListNavigationEvent {

    data class NavigatedToDetails(val navigationArgs: SafeTagDetailsNavigationArgs) : ListNavigationEvent()

    object Back : ListNavigationEvent()

    object Close : ListNavigationEvent()
}
