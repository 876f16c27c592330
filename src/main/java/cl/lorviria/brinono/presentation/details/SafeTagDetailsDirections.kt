/*
 * Builds NavDirections for the two edit screens reachable from safetag details, name and contact
 * message. Each direction stores the navigation args. Every time its arguments are read, it writes
 * them into a fresh Bundle under safetagDetailsArgs, choosing putParcelable or putSerializable
 * from the declared args type and throwing UnsupportedOperationException if the type is neither.
 * Callers can obtain directions only through the Actions companion, since the constructor and both
 * direction classes are private.
 */
package cl.lorviria.brinono.presentation.details

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import cl.lorviria.navigation.brinono.SafeTagDetailsNavigationArgs
import resources.IdResources
import java.io.Serializable

class SafeTagDetailsDirections private constructor() {

    /**
     * As a data class, two directions with equal args compare equal.
     */
    private data class ActionSafeTagDetailsToEditSafeTagName(
        private val safetagDetailsArgs: SafeTagDetailsNavigationArgs
    ) : NavDirections {
        override val actionId: Int = IdResources.editNameAction

        override val arguments: Bundle
            @Suppress("CanBeVal")
            get() {
                val result = Bundle()
                // The check runs on the declared class, not the instance, so every call takes the
                // same branch; Parcelable wins when the type is both.
                if (Parcelable::class.java.isAssignableFrom(SafeTagDetailsNavigationArgs::class.java)) {
                    result.putParcelable("safetagDetailsArgs", this.safetagDetailsArgs as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SafeTagDetailsNavigationArgs::class.java)) {
                    result.putSerializable("safetagDetailsArgs", this.safetagDetailsArgs as Serializable)
                } else {
                    throw UnsupportedOperationException(SafeTagDetailsNavigationArgs::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * Uses the same bundling as the name action and differs only in action id, so any change to
     * the key or the type checks must be made in both.
     */
    private data class ActionSafeTagDetailsToEditSafeTagContactMessage(
        private val safetagDetailsArgs: SafeTagDetailsNavigationArgs
    ) : NavDirections {
        override val actionId: Int = IdResources.editContactMessageAction

        override val arguments: Bundle
            @Suppress("CanBeVal")
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(SafeTagDetailsNavigationArgs::class.java)) {
                    result.putParcelable("safetagDetailsArgs", this.safetagDetailsArgs as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SafeTagDetailsNavigationArgs::class.java)) {
                    result.putSerializable("safetagDetailsArgs", this.safetagDetailsArgs as Serializable)
                } else {
                    throw UnsupportedOperationException(SafeTagDetailsNavigationArgs::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object Actions {

        fun toEditName(safetagDetailsArgs: SafeTagDetailsNavigationArgs): NavDirections {
            return ActionSafeTagDetailsToEditSafeTagName(
                safetagDetailsArgs = safetagDetailsArgs
            )
        }

        fun toEditContactMessage(safetagDetailsArgs: SafeTagDetailsNavigationArgs): NavDirections {
            return ActionSafeTagDetailsToEditSafeTagContactMessage(
                safetagDetailsArgs = safetagDetailsArgs
            )
        }
    }
}
