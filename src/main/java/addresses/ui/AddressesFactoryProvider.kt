/*
 * Assembles the addresses screen's dependencies and returns a view-model factory bound to the
 * given saved-state owner and default arguments bundle. The address-observing use case is built on
 * an address repository, and the subscription-state use case on a data repository. The Analytics
 * singleton is wrapped in AddressAnalytics. Each call builds new repositories and use cases from
 * the Context.
 */
package addresses.ui

import android.content.Context
import android.os.Bundle
import analytics.Analytics
import androidx.savedstate.SavedStateRegistryOwner
import app.crash.CrashReporter
import app.di.AddressModule
import app.di2.RepositoryProvider2
import app.subscriptions2.GetSubscriptionStateAsFlow
import app.useraddresses.ObserveUserAddressesUseCase

object AddressesFactoryProvider {
    fun create(context:Context,owner: SavedStateRegistryOwner,bundle: Bundle?) : AddressesViewModelFactory {
        val userAddressesRepository = AddressModule.provideAddressRepository(context)
        val userAddressesFlow = ObserveUserAddressesUseCase(userAddressesRepository)

        val subscriptionRepository = RepositoryProvider2.provideDataRepository(context)
        val subscriptionStateFlow = GetSubscriptionStateAsFlow(subscriptionRepository)

        val analytics = AddressAnalytics(Analytics)



        return AddressesViewModelFactory(
            userAddressesFlow,
            subscriptionStateFlow,
            analytics,
            CrashReporter,
            owner,
            bundle
        )


    }
}
