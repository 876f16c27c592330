/*
 * Holds the save-address dependencies and hands them, together with a saved state handle, to a new
 * SaveAddressViewModel. Extending AbstractSavedStateViewModelFactory lets the framework supply a
 * SavedStateHandle tied to owner and seeded from defaultArgs.
 */
package cl.lorviria.useraddresses.presentation.save

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.crash.CrashReporter
import location.DistanceCalculator
import app.geocoding2.GetAddressByLocation
import app.geocoding2.GetAddressesByLocationName
import savedstate.SavedStateOwner
import app.useraddresses.CreateUserAddressUseCase
import app.useraddresses.GetUserAddressUseCase
import app.useraddresses.UpdateUserAddressUseCase

class SaveAddressViewModelFactory(
    private val getUserAddress: GetUserAddressUseCase,
    private val createUserAddress: CreateUserAddressUseCase,
    private val updateUserAddress: UpdateUserAddressUseCase,
    private val getAddressByLocation: GetAddressByLocation,
    private val getAddressesByLocationName: GetAddressesByLocationName,
    private val getDistanceBetweenLocations: DistanceCalculator,
    private val saveAddressAnalytics: AddressSaveAnalytics,
    private val crashTracker: CrashReporter,
    owner: SavedStateOwner,
    defaultArgs: Bundle?,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    /**
     * Ignores key and modelClass and always returns a SaveAddressViewModel cast to T, so this
     * factory serves only that view model type. Each view model gets its own handle, while the
     * other dependencies are shared across every view model this factory creates.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle,
    ): T = SaveAddressViewModel(
        getUserAddress = getUserAddress,
        createUserAddress = createUserAddress,
        updateUserAddress = updateUserAddress,
        getAddressByLocation = getAddressByLocation,
        getAddressesByLocationName = getAddressesByLocationName,
        getDistanceBetweenLocations = getDistanceBetweenLocations,
        analytics = saveAddressAnalytics,
        crashTracker = crashTracker,
        savedStateHandle = handle,
    ) as T
}
