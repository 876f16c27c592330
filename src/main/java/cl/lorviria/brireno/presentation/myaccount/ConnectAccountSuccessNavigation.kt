/*
 * Holds the navigation action that leads to the connect-account success destination; the getter
 * builds a new argument-free action on every read.
 */
package cl.lorviria.brireno.presentation.myaccount

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import resources.NavigationIds

internal class ConnectAccountSuccessNavigation {

    companion object ConnectAccountSuccessNavigator {

        val navigationAction: NavDirections
            get() = ActionOnlyNavDirections(NavigationIds.connectAccountSuccess)
    }
}
