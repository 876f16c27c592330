/*
 * Registers a factory with LocationServiceProvider2 that wraps the cached domain location service,
 * chosen by LocationServiceProvider, in a new adapter.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.location

import android.content.Context
import location.LocationService2

object LocationServiceFactoryInitializer {
    @JvmStatic
    operator fun invoke(context: Context) {
        LocationService2.LocationServiceProvider2.initializeWith {
            DefautlLocationServiceAdapter(LocationServiceProvider.provide(context))
        }
    }
}
