/*
 * Checks and requests Android runtime permissions through EasyPermissions, and picks the storage
 * set by SDK level. Each has* check passes a fixed array to hasAllPermissions, which is true only
 * when every listed permission is granted. The request methods accept an Activity or a Fragment
 * and use the Activity when both are given. They throw IllegalArgumentException when both are
 * null. requestCameraPermission and requestStoragePermissions are Activity-only shortcuts that
 * pass a null fragment.
 */
package app.ui.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Build
import androidx.fragment.app.Fragment
import pub.devrel.easypermissions.EasyPermissions

object PermissionHelper {

    /**
     * On API 33 (TIRAMISU) and up, the media image and video permissions are used. Above API 28
     * (P), meaning 29 to 32, only read storage is used, and at 28 or below write is added. For
     * example, SDK 30 fails the first test and passes 30 > 28, giving one permission.
     */
    @JvmStatic
    fun storagePermissions(): Array<String> =
        if (isSdkAtLeast(Build.VERSION_CODES.TIRAMISU)) {
            arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO
            )
        } else if (isSdkAbove(Build.VERSION_CODES.P)) {
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        } else {
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }

    @JvmStatic
    fun hasCameraPermission(context: Context): Boolean {
        return hasAllPermissions(context, arrayOf(Manifest.permission.CAMERA))
    }

    /**
     * Both fine and coarse must be granted, so holding only coarse gives false.
     */
    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean {
        return hasAllPermissions(
            context,
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        )
    }

    @JvmStatic
    fun hasNotificationPermission(context: Context): Boolean {
        return hasAllPermissions(context, arrayOf(Manifest.permission.POST_NOTIFICATIONS))
    }

    /**
     * Spreads the array into the vararg parameter of EasyPermissions.hasPermissions.
     */
    private fun hasAllPermissions(context: Context, permissions: Array<String>): Boolean {
        return EasyPermissions.hasPermissions(context, *permissions)
    }

    @JvmStatic
    fun hasStoragePermissions(context: Context): Boolean {
        return hasAllPermissions(context, storagePermissions())
    }

    /**
     * This is a strict comparison, so isSdkAbove(P) is false on P itself, while isSdkAtLeast(P)
     * would be true.
     */
    private fun isSdkAbove(sdk: Int): Boolean {
        return Build.VERSION.SDK_INT > sdk
    }

    private fun isSdkAtLeast(sdk: Int): Boolean {
        return Build.VERSION.SDK_INT >= sdk
    }

    /**
     * Either the [activity] or the [fragment] has to be not null, else an
     * exception will be thrown.
     */
    @JvmStatic
    fun requestCameraPermissionWithFragment(activity: Activity? = null,
                                            fragment: Fragment? = null,
                                            rationale: String,
                                            requestCode: Int) {
        checkActivityOrFragment(activity, fragment)
        // When both are passed, the activity wins and the fragment is ignored.
        if (activity != null) {
            requestPermissionsForActivity(activity, rationale, requestCode, arrayOf(Manifest.permission.CAMERA))
        } else {
            // This cannot fail, because the check above ruled out both being null; requireNotNull
            // only narrows the type.
            requestPermissionsForFragment(requireNotNull(fragment), rationale, requestCode, arrayOf(Manifest.permission.CAMERA))
        }
    }

    @JvmStatic
    fun requestStoragePermissionsWithFragment(activity: Activity? = null,
                                              fragment: Fragment? = null,
                                              rationale: String,
                                              requestCode: Int) {
        // This is the same guard as checkActivityOrFragment, written inline.
        if (activity == null && fragment == null) {
            throw IllegalArgumentException("Activity or Fragment is required")
        }

        if (activity != null) {
            requestPermissionsForActivity(activity, rationale, requestCode, storagePermissions())
        } else {
            requestPermissionsForFragment(requireNotNull(fragment), rationale, requestCode, storagePermissions())
        }
    }

    private fun checkActivityOrFragment(activity: Activity?, fragment: Fragment?) {
        if (activity == null && fragment == null) {
            throw IllegalArgumentException("Activity or Fragment is required")
        }
    }

    /**
     * These take an explicit permission array and do no null check, since both parameters are
     * non-null types.
     */
    fun requestPermissionsForActivity(activity: Activity, rationale: String, requestCode: Int, permissions: Array<String>) {
        EasyPermissions.requestPermissions(activity, rationale, requestCode, *permissions)
    }

    fun requestPermissionsForFragment(fragment: Fragment, rationale: String, requestCode: Int, permissions: Array<String>) {
        EasyPermissions.requestPermissions(fragment, rationale, requestCode, *permissions)
    }

    @JvmStatic
    fun requestCameraPermission(activity: Activity?, rationale: String, requestCode: Int) {
        // A null activity always throws here, because the fragment is fixed to null.
        requestCameraPermissionWithFragment(activity, null, rationale, requestCode)
    }

    @JvmStatic
    fun requestStoragePermissions(activity: Activity?, rationale: String, requestCode: Int) {
        requestStoragePermissionsWithFragment(activity, null, rationale, requestCode)
    }
}
