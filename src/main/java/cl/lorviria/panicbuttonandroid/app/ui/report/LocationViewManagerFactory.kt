/*
 * Builds a LocationViewManager for a context, taking its LocationService from
 * LocationServiceProvider; JvmStatic lets Java callers call create directly.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report

import android.content.Context

import cl.lorviria.panicbuttonandroid.app.infrastructure.location.LocationServiceProvider

object LocationViewManagerFactory {
    @JvmStatic
    fun create(context: Context): LocationViewManager =
        LocationViewManager(
            context = context,
            locationService = LocationServiceProvider.provide(context)
        )
}
