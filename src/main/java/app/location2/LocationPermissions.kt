/*
 * Holds the permission names that LocationPermissionChecker requires to all be granted.
 */
package app.location2

import android.Manifest

object LocationPermissions {
    val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
    )
}
