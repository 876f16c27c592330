/*
 * Builds a UserAddressDetailViewModelFactory from the address module. One repository obtained
 * through the context backs both the observe and delete use cases, and the CrashReporter object
 * serves as the crash tracker.
 */
package useraddresses.detail

import android.content.Context
import android.os.Bundle
import androidx.savedstate.SavedStateRegistryOwner
import app.crash.CrashReporter
import app.di.AddressModule
import app.useraddresses.DeleteUserAddressUseCase
import app.useraddresses.ObserveUserAddressUseCase

object UserAddressDetailViewModelFactoryProvider {
    fun createFactory(
        context: Context,
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle?
    ): UserAddressDetailViewModelFactory {

        // Both use cases below get this same repository instance, so reads and deletes go through
        // one repository.
        val userAddressRepo = AddressModule.provideAddressRepository(context)
        val getAddressFlow = ObserveUserAddressUseCase(userAddressRepo)
        val deleteUserAddress = DeleteUserAddressUseCase(userAddressRepo)

        // CrashReporter is passed as an object reference, not constructed.
        val crashTracker = CrashReporter

        return UserAddressDetailViewModelFactory(
            getAddressFlow,
            deleteUserAddress,
            crashTracker,
            owner,
            defaultArgs)
        }
}
