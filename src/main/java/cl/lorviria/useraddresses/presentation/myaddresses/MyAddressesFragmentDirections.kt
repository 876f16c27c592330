/*
 * Builds the navigation request from the addresses list to one address's detail. The companion
 * factory wraps the id in a private NavDirections whose action id comes from NavigationIds.
 */
package cl.lorviria.useraddresses.presentation.myaddresses

import android.os.Bundle
import androidx.navigation.NavDirections
import resources.NavigationIds

class MyAddressesFragmentDirections private constructor() {
  companion object {
    fun actionToAddressDetail(argAddressId: Int): NavDirections =
        ActionMyAddressesFragmentToAddressDetailFragment(argAddressId)
  }

  private data class ActionMyAddressesFragmentToAddressDetailFragment(
    val argAddressId: Int,
  ) : NavDirections {
    override val actionId: Int get() = NavigationIds.actionMyAddressesFragmentToAddressDetailFragment


    /**
     * A fresh Bundle is built on every read, carrying the id under "argAddressId".
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putInt("argAddressId", this.argAddressId)
      return result
    }
  }
}
