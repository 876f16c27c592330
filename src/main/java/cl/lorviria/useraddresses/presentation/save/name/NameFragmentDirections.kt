/*
 * Builds the navigation request that takes the address-name screen to the address detail screen.
 * The companion's factory wraps an address id in a private NavDirections, whose action id and
 * argument bundle the navigation library reads.
 */
package cl.lorviria.useraddresses.presentation.save.name

import android.os.Bundle
import androidx.navigation.NavDirections
import res.R

class NameFragmentDirections {

  companion object Actions {
    fun toAddressDetail(addressId: Int): NavDirections = ActionToAddressDetail(addressId)
  }

  private class ActionToAddressDetail(private val addressId: Int) : NavDirections {
    override val actionId: Int =
        R.id.action_setAddressNameFragment_to_addressDetailFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // A new Bundle is built on each read, so every caller gets its own copy.
        result.putInt("argAddressId", this.addressId)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Compares exact classes, so only another ActionToAddressDetail with the same id counts as
      // equal.
      if (other == null || this::class != other::class) return false

      other as ActionToAddressDetail

      return addressId == other.addressId
    }

    public override fun hashCode(): Int {
      return addressId
    }

    public override fun toString(): String {
      return "ActionSetAddressNameFragmentToAddressDetailFragment(argAddressId=$addressId)"
    }
  }
}
