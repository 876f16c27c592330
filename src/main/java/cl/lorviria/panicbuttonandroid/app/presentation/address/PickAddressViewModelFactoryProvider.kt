/*
 * Builds a PickAddressViewModelFactory from a DefaultGeocodingService created with the given
 * Context and from the CrashReporter object.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.address

import android.content.Context
import cl.lorviria.panicbuttonandroid.app.infrastructure.location.DefaultGeocodingService
import app.crash.CrashReporter

object PickAddressViewModelFactoryProvider {

    @JvmStatic
    fun provide(context: Context): PickAddressViewModelFactory {
        val geocodingService = DefaultGeocodingService(context)
        val crashTracker = CrashReporter
        return PickAddressViewModelFactory(geocodingService, crashTracker)
    }
}
