/*
 * Activity counterpart of the fragment helper: it builds a PermissionRequester through the factory
 * and checks rationale for both location permissions and, where it exists, notifications.
 */
package app.permission

import android.Manifest
import android.os.Build
import androidx.activity.ComponentActivity

object LocationPermissionHelper {
    /**
     * Registers an activity-result launcher, so call it before the activity is started.
     */
    fun ComponentActivity.requestLocationPermissions(
        onPermissionsResult: (PermissionResult) -> Unit
    ): PermissionRequester = PermissionLauncherFactory
        .createActivityLauncher(this, onPermissionsResult)

    fun ComponentActivity.isRationaleNeeded(): Boolean {
        val fineLocationRationale = shouldShowRationale(
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        val coarseLocationRationale = shouldShowRationale(
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        // Comparing with true turns the null from a missing notification permission into false.
        val notificationsRationale = PermissionConstants
            .notificationPermission?.let {
                shouldShowRationale(it)
            } == true

        return fineLocationRationale || coarseLocationRationale || notificationsRationale
    }

    /**
     * Runtime permissions start at API 23, so below that no rationale is ever shown.
     */
    private fun ComponentActivity.shouldShowRationale(
        permission: String
    ): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                shouldShowRequestPermissionRationale(permission)
}
