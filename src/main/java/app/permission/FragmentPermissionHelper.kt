/*
 * Fragment extensions that create a permission requester through PermissionLauncherFactory and
 * report whether fine location, coarse location or notifications need a rationale.
 */
package app.permission

import android.Manifest
import androidx.fragment.app.Fragment

object FragmentPermissionHelper {
    /**
     * Registers an activity-result launcher, so this must run before the fragment is started.
     */
    fun Fragment.requestFragmentPermissions(
        onPermissionsResult: (PermissionResult) -> Unit
    ): PermissionRequester = PermissionLauncherFactory
        .createFragmentLauncher(this, onPermissionsResult)

    fun Fragment.isRationaleNeeded(): Boolean {
        val fineLocationRationale = shouldShowRequestPermissionRationale(
            Manifest.permission.ACCESS_FINE_LOCATION,
        )
        val coarseLocationRationale = shouldShowRequestPermissionRationale(
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        // notificationPermission is null below Android 13, so the elvis makes notifications count
        // as not needing a rationale there.
        val notificationsRationale = PermissionConstants
            .notificationPermission?.let {
                shouldShowRequestPermissionRationale(it)
            }
            ?: false

        return fineLocationRationale || coarseLocationRationale || notificationsRationale
    }
}
