/*
 * Lists the states of the name screen, from initial and idle through loading and name validity to
 * a loaded address with its flow and optional name.
 */
package cl.lorviria.useraddresses.presentation.save.name

import androidx.annotation.StringRes
import cl.lorviria.useraddresses.presentation.save.UserAddressFlow
import res.R

sealed interface NameViewState {
    /**
     * True only for Loading; every other state reports false.
     */
    val isLoading: Boolean
        get() = this is Loading

    object Initial : NameViewState

    data class ValidName(val addressName: String): NameViewState

    data class NotValidName(
        @StringRes val messageErrorRes: Int = R.string.user_address_name_not_valid
    ): NameViewState

    object Idle: NameViewState

    object Loading: NameViewState

    data class UserAddressLoaded(
        val userAddressFlow: UserAddressFlow,
        val addressName: String?
    ) : NameViewState
}
