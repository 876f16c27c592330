package app.location

import app.permission.PermissionResult
import androidx.fragment.app.Fragment

/**
 * Encapsulates ActivityResult registration and rationale checks for location permissions.
 */
internal object PermissionRequester {

    /**
     * Registers a launcher for ActivityResult-based permission requests.
     */
    fun registerPermissionLauncher(
        fragment: Fragment,
        onPermissionsResult: (PermissionResult) -> Unit,
    ): PermissionLauncher = PermissionResultRegistrar.registerForResult(fragment, onPermissionsResult)

    /**
     * Returns true if any required permission should show a rationale in the UI.
     */
    fun shouldShowRationale(fragment: Fragment): Boolean {
        val perms = PermissionConstants.permissions
        // True if at least one permission needs a rationale; the framework also returns false
        // before the first request and after a permanent denial.
        return perms.any { p ->
            fragment.shouldShowRequestPermissionRationale(p)
        }
    }
}
