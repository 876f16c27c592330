/*
 * Holds the two navigation arguments for the address suggestions screen and rebuilds them from a
 * Bundle, failing fast when either key is absent.
 */
package app.addresssuggestions

import android.os.Bundle
import androidx.navigation.NavArgs

data class AddressSuggestionsFragmentArgs(
    val initialAddress: String?,
    val title: String?,
): NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): AddressSuggestionsFragmentArgs {

            // The class loader is set before any read so the bundle unpacks its values with this
            // class's loader.
            bundle.classLoader = AddressSuggestionsFragmentArgs::class.java.classLoader

            // A key must exist, but its value may still be null, which is why both fields stay
            // nullable.
            if (!bundle.containsKey("initialAddress")) {
                throw IllegalArgumentException("Required argument \"initialAddress\" is missing and does not have an android:defaultValue")
            }
            val initialAddress = bundle.getString("initialAddress")

            if (!bundle.containsKey("title")) {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val title = bundle.getString("title")

            return AddressSuggestionsFragmentArgs(initialAddress, title)
        }

    }

}
