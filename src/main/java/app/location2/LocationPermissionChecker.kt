/*
 * Returns true only when ContextCompat reports PERMISSION_GRANTED for each entry of
 * LocationPermissions.locationPermissions, checked against the given context.
 */
package app.location2

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object LocationPermissionChecker {
fun hasLocationPermissions(context: Context): Boolean {
    return LocationPermissions.locationPermissions.all {
        ContextCompat.checkSelfPermission(
            context, it
        ) == PackageManager.PERMISSION_GRANTED
    }
}
}
