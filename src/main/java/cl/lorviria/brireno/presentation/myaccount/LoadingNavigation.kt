/*
 * Holds the two navigation actions leaving the loading screen: the first one for ShowLoading and
 * the second one for NavigateToRetry.
 */
package cl.lorviria.brireno.presentation.myaccount

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import resources.NavigationIds

internal class LoadingNavigation {

    companion object LoadingNavigator {

        val firstAction: NavDirections
            get() = ActionOnlyNavDirections(NavigationIds.loadingFirst)

        val secondAction: NavDirections
            get() = ActionOnlyNavDirections(NavigationIds.loadingSecond)
    }
}
