/*
 * Lists the runtime permissions shared by the checker, the launcher and the rationale checks. The
 * notification permission is added only on TIRAMISU and later, and listOfNotNull drops it on
 * earlier releases.
 */
package app.location

import android.Manifest
import android.os.Build

/**
 * Permission constant declarations for location services.
 */
internal object PermissionConstants {
    val notificationPermission: String? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.POST_NOTIFICATIONS
        } else {
            null
        }

    val permissions: Array<String> = listOfNotNull(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        notificationPermission,
    ).toTypedArray()
}
