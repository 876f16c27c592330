/*
 * Builds the save-address view model factory by wiring one address repository and one geocoding
 * source into the use cases the view model needs. Each call creates fresh repository, geocoding
 * and use-case instances. The Analytics and CrashReporter objects are passed as shared singletons.
 */
package cl.lorviria.useraddresses.presentation.save

import android.content.Context
import android.os.Bundle
import app.di.AddressModule
import analytics.Analytics
import app.crash.CrashReporter
import location.DistanceCalculator
import app.geocoding2.GetAddressByLocation
import app.geocoding2.GetAddressesByLocationName
import app.geocoding.GeocodingProvider
import savedstate.SavedStateOwner
import app.useraddresses.CreateUserAddressUseCase
import app.useraddresses.GetUserAddressUseCase
import app.useraddresses.UpdateUserAddressUseCase

object SaveAddressFactory {
    fun createViewModelFactory(
        context: Context,
        owner: SavedStateOwner,
        defaultArgs: Bundle?,
    ): SaveAddressViewModelFactory {
        // The get, create and update use cases all take this one repository instance, so all three
        // work against the same data source.
        val addressesRepository = AddressModule.provideAddressRepository(
            context = context
        )
        // The coordinate lookup and the place-name lookup share this single source.
        val geocodingService = GeocodingProvider.createGeocodingSource(context = context)

        return SaveAddressViewModelFactory(
            getUserAddress = GetUserAddressUseCase(
                userAddressesRepository = addressesRepository
            ),
            createUserAddress = CreateUserAddressUseCase(
                userAddressesRepository = addressesRepository
            ),
            updateUserAddress = UpdateUserAddressUseCase(
                userAddressesRepository = addressesRepository
            ),
            getAddressByLocation = GetAddressByLocation(geocoderRepository = geocodingService),
            getAddressesByLocationName = GetAddressesByLocationName(geocoderRepository = geocodingService),
            getDistanceBetweenLocations = DistanceCalculator(),
            saveAddressAnalytics = AddressSaveAnalytics(analytics = Analytics),
            crashTracker = CrashReporter,
            owner = owner,
            defaultArgs = defaultArgs,
        )
    }
}
