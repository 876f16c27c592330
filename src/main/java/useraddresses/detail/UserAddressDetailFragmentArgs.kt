/*
 * Carries the address id the detail screen needs and rebuilds it from a navigation Bundle.
 * fromBundle delegates to parse, which reads the Int stored under argAddressId and throws
 * IllegalArgumentException when that key is absent.
 */
package useraddresses.detail

import android.os.Bundle
import androidx.navigation.NavArgs

internal data class UserAddressDetailFragmentArgs(
    val argAddressId: Int
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UserAddressDetailFragmentArgs =
            parse(bundle)

        private fun parse(bundle: Bundle): UserAddressDetailFragmentArgs {
            // Sets the class loader before any read so the Bundle unparcels its contents with this
            // class's loader.
            bundle.classLoader =
                UserAddressDetailFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("argAddressId")) {
                throw IllegalArgumentException("Required argument \"argAddressId\" is missing and does not have an android:defaultValue")
            }
            // The earlier containsKey check matters because getInt returns 0 for a missing key,
            // which could not be told apart from an id of 0.
            val argAddressId = bundle.getInt("argAddressId")
            return UserAddressDetailFragmentArgs(argAddressId)
        }
    }
}
