/*
 * Supplies UserAddressDetailViewModel through the saved-state factory mechanism, so each view
 * model gets a SavedStateHandle tied to the owner and seeded with defaultArgs. The use cases and
 * crash reporter passed in are shared by every view model this factory creates.
 */
package useraddresses.detail

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.crash.CrashReporter
import cl.lorviria.useraddresses.presentation.detail.UserAddressDetailViewModel
import app.useraddresses.DeleteUserAddressUseCase
import app.useraddresses.ObserveUserAddressUseCase

class UserAddressDetailViewModelFactory(
    private val getUserAddressFlow: ObserveUserAddressUseCase,
    private val deleteUserAddress: DeleteUserAddressUseCase,
    private val crashTracker: CrashReporter,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle?
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    /**
     * Both key and modelClass are ignored. A UserAddressDetailViewModel is always built and cast
     * to T without a check, so callers must request only that class.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        return UserAddressDetailViewModel(
            getUserAddressFlow,
            deleteUserAddress,
            handle,
            crashTracker
        ) as T
    }
}
