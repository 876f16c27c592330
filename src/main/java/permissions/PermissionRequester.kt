package permissions

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import pub.devrel.easypermissions.EasyPermissions

/**
 * The app's runtime-permission calls, on EasyPermissions: check, request with a rationale, and
 * hand the system's answer back to the screen's callbacks.
 */
object PermissionRequester {

    /** Told which requested permissions were granted and which denied. */
    interface PermissionCallbacks : EasyPermissions.PermissionCallbacks

    /** Same callbacks, under the name fragments use. */
    interface Callback : PermissionCallbacks

    @JvmStatic
    fun hasPermissions(context: Context, vararg perms: String): Boolean =
        EasyPermissions.hasPermissions(context, *perms)

    @JvmStatic
    @JvmName("hasPermissionsArray")
    fun hasPermissions(context: Context, perms: Array<String>): Boolean =
        EasyPermissions.hasPermissions(context, *perms)

    @JvmStatic
    fun areGranted(context: Context, vararg perms: String): Boolean =
        EasyPermissions.hasPermissions(context, *perms)

    @JvmStatic
    fun requestPermissions(activity: Activity, rationale: String, requestCode: Int, vararg perms: String) {
        EasyPermissions.requestPermissions(activity, rationale, requestCode, *perms)
    }

    @JvmStatic
    fun requestPermissions(fragment: Fragment, rationale: String, requestCode: Int, vararg perms: String) {
        EasyPermissions.requestPermissions(fragment, rationale, requestCode, *perms)
    }

    /** Forwards the system's answer to the receivers that implement the callbacks. */
    @JvmStatic
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray, vararg receivers: Any) {
        @Suppress("UNCHECKED_CAST")
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions as Array<String>, grantResults, *receivers)
    }

    @JvmStatic
    fun handlePermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray, vararg receivers: Any) {
        onRequestPermissionsResult(requestCode, permissions, grantResults, *receivers)
    }

    /**
     * True when one of the permissions was denied for good, so asking again shows nothing and only
     * the app's settings screen can grant it.
     */
    @JvmStatic
    fun shouldShowRationale(fragment: Fragment, perms: List<String>): Boolean =
        EasyPermissions.somePermissionPermanentlyDenied(fragment, perms)
}
