/*
 * A typed holder for the fragment's single navigation argument. It converts the argument to and
 * from a bundle or a saved-state handle under the key "argNavSource". The key must be present,
 * though its value may be null.
 */
package cl.lorviria.panicbuttonandroid.app.modules.invitefriends.presentation

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class InviteFriendsFragmentArgs(
    val argNavSource: String?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("argNavSource", this.argNavSource)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("argNavSource", this.argNavSource)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InviteFriendsFragmentArgs {
            bundle.classLoader = InviteFriendsFragmentArgs::class.java.classLoader
            // containsKey is true even when the stored value is null, so a bundle mapping the key
            // to null yields args with a null source; only an absent key throws. toBundle always
            // writes the key, so fromBundle(toBundle()) never throws.
            val __argNavSource : String?
            if (bundle.containsKey("argNavSource")) {
                __argNavSource = bundle.getString("argNavSource")
            } else {
                throw IllegalArgumentException("Required argument \"argNavSource\" is missing and does not have an android:defaultValue")
            }
            return InviteFriendsFragmentArgs(__argNavSource)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): InviteFriendsFragmentArgs {
            // Same rule as fromBundle: an absent key throws, while a null value is accepted.
            val __argNavSource : String?
            if (savedStateHandle.contains("argNavSource")) {
                __argNavSource = savedStateHandle["argNavSource"]
            } else {
                throw IllegalArgumentException("Required argument \"argNavSource\" is missing and does not have an android:defaultValue")
            }
            return InviteFriendsFragmentArgs(__argNavSource)
        }
    }
}
