/*
 * Navigation arguments for the address location screen, carrying one address id that defaults to
 * -1.
 */
package cl.lorviria.useraddresses.presentation.save

import android.os.Bundle
import androidx.navigation.NavArgs

data class SetAddressLocationFragmentArgs(
    val userAddressId: Int = -1
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("userAddressId", this.userAddressId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SetAddressLocationFragmentArgs {
            bundle.setClassLoader(SetAddressLocationFragmentArgs::class.java.classLoader)
            val __userAddressId : Int
            // A missing key falls back to -1, the constructor's default, so toBundle then
            // fromBundle returns the same id, for example 42 back to 42.
            if (bundle.containsKey("userAddressId")) {
                __userAddressId = bundle.getInt("userAddressId")
            } else {
                __userAddressId = -1
            }
            return SetAddressLocationFragmentArgs(__userAddressId)
        }
    }
}
