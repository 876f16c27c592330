/*
 * Supplies PickAddressViewModel instances to ViewModelProvider, passing in the geocoding service
 * and crash reporter that the factory holds.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.address

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cl.lorviria.panicbuttonandroid.app.domain.services.GeocodingService
import app.crash.CrashReporter

class PickAddressViewModelFactory(
    private val geocodingService: GeocodingService,
    private val crashTracker: CrashReporter
) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The unchecked cast ignores modelClass, so every requested type receives a
        // PickAddressViewModel.
        return PickAddressViewModel(geocodingService, crashTracker) as T
    }
}
