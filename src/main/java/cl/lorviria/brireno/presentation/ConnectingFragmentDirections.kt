/*
 * Builds the navigation direction to the failure destination and passes the error message as the
 * argErrorMessage bundle argument. The private action class supplies NavigationIds.toFailure as
 * the action id. It compares and hashes by the message alone, so two directions with the same text
 * are equal.
 */
package cl.lorviria.brireno.presentation

import android.os.Bundle
import androidx.navigation.NavDirections
import resources.NavigationIds

/**
 * Navigation directions available from [ConnectingAppFragment].
 */
internal class ConnectingFragmentDirections private constructor() {
    private class ConnectingToFailureAction(
        private val argErrorMessage: String
    ) : NavDirections {
        override val actionId: Int = NavigationIds.toFailure

        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read, so callers cannot change the stored message
                // through it.
                val result = Bundle()
                result.putString("argErrorMessage", this.argErrorMessage)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Requires the exact same class, so instances of any other type never compare equal.
            if (other?.javaClass != javaClass) return false

            other as ConnectingToFailureAction

            if (argErrorMessage != other.argErrorMessage) return false

            return true
        }

        override fun hashCode(): Int {
            var result = argErrorMessage.hashCode()
            return result
        }

        override fun toString(): String =
            "ActionConnectingToFailure(argErrorMessage=$argErrorMessage)"
    }

    public companion object {
        public fun toFailure(argErrorMessage: String): NavDirections =
            ConnectingToFailureAction(argErrorMessage)
    }
}
