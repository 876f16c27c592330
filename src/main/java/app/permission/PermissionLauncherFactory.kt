/*
 * Registers a RequestMultiplePermissions contract on an activity or fragment host and wraps the
 * returned launcher in PermissionRequester. The callback receives the permission-to-granted map
 * wrapped in PermissionResult.
 */
package app.permission

import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

object PermissionLauncherFactory {
    fun createActivityLauncher(
        host: ComponentActivity,
        onPermissionsResult: (PermissionResult) -> Unit
    ): PermissionRequester {
        // registerForActivityResult throws if the host is already started, so callers must do this
        // early in its lifecycle.
        val launcher = host.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result -> onPermissionsResult(PermissionResult(result)) }

        return PermissionRequester(launcher)
    }

    fun createFragmentLauncher(
        host: Fragment,
        onPermissionsResult: (PermissionResult) -> Unit
    ): PermissionRequester {
        val launcher = host.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result -> onPermissionsResult(PermissionResult(result)) }

        return PermissionRequester(launcher)
    }
}
