/*
 * Builds NavDirections for the three actions that leave the address location screen, leading to
 * suggestions, detail and name. The companion functions are the only way in, because the class
 * constructor and the action classes are private. Each action pairs a NavigationIds action id with
 * a bundle that is rebuilt on every read of arguments.
 */
package cl.lorviria.useraddresses.presentation.save

import android.os.Bundle
import androidx.navigation.NavDirections
import ids.NavigationIds

class SetAddressLocationFragmentDirections private constructor() {
    private data class ActionSetAddressLocationFragmentToAddressSuggestionsFragment(
        val initialAddress: String?,
        val title: String?,
    ) : NavDirections {
        override val actionId: Int get() = NavigationIds.actionToAddressSuggestions

        override val arguments: Bundle get() {
            val result = Bundle()
            // Either string may be null and is then stored as a null value under its key.
            result.putString("initialAddress", this.initialAddress)
            result.putString("title", this.title)
            return result
        }
    }

    private data class ActionSetAddressLocationFragmentToAddressDetailFragment(val argAddressId: Int) : NavDirections {
        override val actionId: Int get() = NavigationIds.actionToAddressDetail

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putInt("argAddressId", this.argAddressId)
            return result
        }
    }

    /**
     * Defaults to -1 and uses the userAddressId key, matching SetAddressLocationFragmentArgs.
     */
    private data class ActionSetAddressLocationFragmentToAddressNameFragment(val userAddressId: Int = -1) : NavDirections {
        override val actionId: Int get() = NavigationIds.actionToAddressName

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putInt("userAddressId", this.userAddressId)
            return result
        }
    }

    companion object {
        fun actionToAddressSuggestions(initialAddress: String?, title: String?): NavDirections =
            ActionSetAddressLocationFragmentToAddressSuggestionsFragment(initialAddress, title)

        fun actionToAddressDetail(argAddressId: Int): NavDirections =
            ActionSetAddressLocationFragmentToAddressDetailFragment(argAddressId)

        fun actionToAddressName(userAddressId: Int = -1): NavDirections =
            ActionSetAddressLocationFragmentToAddressNameFragment(userAddressId)
    }
}
