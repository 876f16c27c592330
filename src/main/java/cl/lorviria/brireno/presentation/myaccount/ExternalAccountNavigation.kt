/*
 * Holds the two navigation actions leaving the connecting screen; it uses the first action on
 * failure and the second on success.
 */
package cl.lorviria.brireno.presentation.myaccount

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import resources.NavigationIds

internal class ExternalAccountNavigation {

    companion object ExternalAccountNavigator {

        val firstAction: NavDirections
            get() = ActionOnlyNavDirections(NavigationIds.externalAccountFirst)

        val secondAction: NavDirections
            get() = ActionOnlyNavDirections(NavigationIds.externalAccountSecond)
    }
}
