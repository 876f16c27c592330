/*
 * Assembles the concrete dependencies for the edit-RUT screen and returns a factory bound to the
 * given saved-state owner. Each call obtains a users repository, builds the RUT validation and
 * update use cases and a new authentication store, and passes the CrashReporter object itself as
 * the crash tracker. A caller can put the initial RUT in bundle under the view model's key,
 * because bundle becomes the SavedStateHandle defaults.
 */
package cl.lorviria.panicbuttonandroid.app.ui.settings

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import app.crash.CrashReporter
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStoreAdapterImpl
import cl.lorviria.panicbuttonandroid.app.data.providers.RepositoryProvider
import cl.lorviria.panicbuttonandroid.app.domain.repositories.UsersRepository
import cl.lorviria.panicbuttonandroid.app.domain.services.account.RutValidator
import cl.lorviria.panicbuttonandroid.app.domain.usecases.account.IsDniValid
import cl.lorviria.panicbuttonandroid.app.domain.usecases.users.UpdateUserAccountRut
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter

object EditAccountRutViewModelProvider {
    fun provide(
        viewOwner: SavedStateRegistryOwner,
        bundle: Bundle? = null
    ): ViewModelProvider.Factory {
        val repository: UsersRepository = RepositoryProvider.provideUsersRepository()
        val isDniValid = IsDniValid(dniValidator = RutValidator())
        val updateRut = UpdateUserAccountRut(usersRepository = repository)
        val authStore: AuthenticationStoreAdapter = AuthenticationStoreAdapterImpl()

        return EditAccountRutViewModelFactory(
            isDniValid = isDniValid,
            updateUserAccountRut = updateRut,
            authStore = authStore,
            crashTracker = CrashReporter,
            owner = viewOwner,
            bundle = bundle
        )
    }
}
