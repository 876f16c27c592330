/*
 * Registers a multiple-permission request on a Fragment and returns it wrapped in a
 * PermissionLauncher. When the user responds, the map of permission to granted state is wrapped in
 * PermissionResult and passed to the caller's callback.
 */
package app.location

import app.permission.PermissionResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/**
 * Central factory for Fragment permission registration.
 * Delegates result callback to [onPermissionsResult] mapped into PermissionResult.
 */
internal object PermissionResultRegistrar {

    private fun dispatchResult(
        onPermissionsResult: (PermissionResult) -> Unit,
        permissions: Map<String, Boolean>
    ) {
        onPermissionsResult(PermissionResult(permissions))
    }

    fun registerForResult(
        host: Fragment,
        onPermissionsResult: (PermissionResult) -> Unit
    ): PermissionLauncher {
        // AndroidX only accepts registration before the fragment is started, so call this during
        // creation, not in response to user input.
        val launcher = host.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions -> dispatchResult(onPermissionsResult, permissions) }

        return PermissionLauncher(launcher)
    }
}
