package cl.lorviria.panicbuttonandroid.app.infrastructure.location

import android.content.Context
import location.LocationService2

object LocationServiceFactoryInitializer {
    @JvmStatic
    operator fun invoke(context: Context) {
        // Each adapter wraps the one service cached by LocationServiceProvider.
        LocationService2.initializeWith2 {
            DefautlLocationServiceAdapter(LocationServiceProvider.provide(context))
        }
    }
}
