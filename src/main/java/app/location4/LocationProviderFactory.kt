/*
 * Builds a new LocationProvider for the given context, wiring in the location service from its
 * provider and a new permission checker.
 */
package app.location4

import android.content.Context
import location.LocationService2
import app.ui.util.PermissionChecker

internal object LocationProviderFactory {

	@JvmStatic
	fun create(context: Context): LocationProvider = LocationProvider(
		context = context,
		locationService = LocationService2.LocationServiceProvider2.create(),
		areAllPermissionsGranted = PermissionChecker(),
	)
}
