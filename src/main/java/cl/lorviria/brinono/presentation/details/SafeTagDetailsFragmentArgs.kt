/*
 * Wraps the safetag navigation args for passing to the details fragment through a Bundle. toBundle
 * stores them under safetagDetailsArgs as Parcelable or Serializable, depending on the declared
 * type, and fromBundle reads the same key back, so the two must keep that key in step. The
 * activity calls toBundle when it starts its nav host.
 */
package cl.lorviria.brinono.presentation.details

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import cl.lorviria.navigation.brinono.SafeTagDetailsNavigationArgs
import java.io.Serializable

data class SafeTagDetailsFragmentArgs(val safetagDetailsArgs: SafeTagDetailsNavigationArgs) :
    NavArgs {

    @Suppress("CanBeVal")
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(SafeTagDetailsNavigationArgs::class.java)) {
            result.putParcelable("safetagDetailsArgs", this.safetagDetailsArgs as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SafeTagDetailsNavigationArgs::class.java)) {
            result.putSerializable("safetagDetailsArgs", this.safetagDetailsArgs as Serializable)
        } else {
            throw UnsupportedOperationException(
                SafeTagDetailsNavigationArgs::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SafeTagDetailsFragmentArgs {
            // The class loader is set before reading so that a Parcelable value can be rebuilt
            // with the loader that loaded these args.
            bundle.classLoader = SafeTagDetailsFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("safetagDetailsArgs")) {
                throw IllegalArgumentException("Required argument \"safetagDetailsArgs\" is missing and does not have an android:defaultValue")
            } else {
                // A stored null fails with IllegalArgumentException, and a value of another type
                // fails the cast with ClassCastException.
                return when {
                    Parcelable::class.java.isAssignableFrom(SafeTagDetailsNavigationArgs::class.java) || Serializable::class.java.isAssignableFrom(
                        SafeTagDetailsNavigationArgs::class.java
                    ) -> SafeTagDetailsFragmentArgs(
                        bundle.get("safetagDetailsArgs") as SafeTagDetailsNavigationArgs?
                            ?: throw IllegalArgumentException(
                                "Argument \"safetagDetailsArgs\" is marked as non-null but was passed a null value."
                            )
                    )
                    else -> throw UnsupportedOperationException(
                        SafeTagDetailsNavigationArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            }
        }
    }
}
