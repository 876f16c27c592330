package navargs

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the address name screen: the id of the address being edited, -1 for a new one.
 */
data class SetAddressNameFragmentArgs(
    val userAddressId: Int = -1
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("userAddressId", this.userAddressId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SetAddressNameFragmentArgs {
            bundle.setClassLoader(SetAddressNameFragmentArgs::class.java.classLoader)
            val __userAddressId : Int
            if (bundle.containsKey("userAddressId")) {
                __userAddressId = bundle.getInt("userAddressId")
            } else {
                __userAddressId = -1
            }
            return SetAddressNameFragmentArgs(__userAddressId)
        }
    }
}
