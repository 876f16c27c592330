/*
 * Defers creating a LocationService. The presenter calls create only after location permission is
 * confirmed, and the call delegates to LocationServiceProvider with the stored context.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.report.editaddress

import android.content.Context

import cl.lorviria.panicbuttonandroid.app.domain.services.LocationService
import cl.lorviria.panicbuttonandroid.app.infrastructure.location.LocationServiceProvider

class LocationServiceFactory(private val context: Context) {
    internal fun create(): LocationService = LocationServiceProvider.provide(context)
}
