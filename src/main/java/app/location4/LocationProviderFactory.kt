package app.location4

import android.content.Context
import location.LocationService
import app.ui.util.PermissionChecker

object LocationProviderFactory {

	/**
	 * JvmStatic lets Java callers call create without going through INSTANCE.
	 */
	@JvmStatic
	fun create(context: Context): LocationProvider = LocationProvider(
		context = context,
		locationService = LocationService.Provider.create(),
		areAllPermissionsGranted = PermissionChecker(),
	)
}
