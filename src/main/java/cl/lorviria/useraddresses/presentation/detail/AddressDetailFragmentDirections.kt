/*
 * Builds the navigation directions leaving the address detail screen. One action carries the
 * address id to the location screen inside a Bundle, and the other goes back with no arguments.
 * Callers reach both through the companion functions, because the data class is private.
 */
package cl.lorviria.useraddresses.presentation.detail

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import navigation.NavigationIds

class AddressDetailFragmentDirections {

    private data class ActionAddressDetailFragmentToAddressLocationFragment(
        private val userAddressId: Int
    ) : NavDirections {
        override val actionId: Int = NavigationIds.actionToAddressLocation
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The destination has to read the id under this same key.
                result.putInt("userAddressId", this.userAddressId)
                return result
            }
    }

    companion object Directions {
        fun actionToAddressLocation(userAddressId: Int): NavDirections =
            ActionAddressDetailFragmentToAddressLocationFragment(userAddressId)

        fun actionBack(): NavDirections = ActionOnlyNavDirections(NavigationIds.actionBack)
    }
}
