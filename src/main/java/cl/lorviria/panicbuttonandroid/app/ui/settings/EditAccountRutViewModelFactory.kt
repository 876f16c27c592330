/*
 * Builds EditAccountRutViewModel from the given dependencies and the SavedStateHandle that
 * AbstractSavedStateViewModelFactory creates for owner. The bundle serves as that handle's default
 * arguments, and the view model reads its initial RUT from the handle.
 */
package cl.lorviria.panicbuttonandroid.app.ui.settings

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.crash.CrashReporter
import cl.lorviria.panicbuttonandroid.app.domain.usecases.account.IsDniValid
import cl.lorviria.panicbuttonandroid.app.domain.usecases.users.UpdateUserAccountRut
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter

class EditAccountRutViewModelFactory(
    private val isDniValid: IsDniValid,
    private val updateUserAccountRut: UpdateUserAccountRut,
    private val authStore: AuthenticationStoreAdapter,
    private val crashTracker: CrashReporter,
    owner: SavedStateRegistryOwner,
    bundle: Bundle? = null,
) : AbstractSavedStateViewModelFactory(owner, bundle) {
    /**
     * key and modelClass are ignored and this view model is always returned, so the cast holds
     * only when the caller asks for EditAccountRutViewModel.
     */
    @Suppress("Unchecked_Cast")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        return EditAccountRutViewModel(
            isDniValid = isDniValid,
            updateRut = updateUserAccountRut,
            authStore = authStore,
            crashTracker = crashTracker,
            savedStateHandle = handle
        ) as T
    }
}
