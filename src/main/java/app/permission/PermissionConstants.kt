/*
 * Central list of runtime permissions that the app requests and checks.
 */
package app.permission

import android.os.Build

object PermissionConstants {
    val notificationPermission: String? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            android.Manifest.permission.POST_NOTIFICATIONS
        else null

    /**
     * listOfNotNull drops the null notification entry, giving two permissions below Android 13 and
     * three from it on.
     */
    val permissions: Array<String> = listOfNotNull(
        android.Manifest.permission.ACCESS_FINE_LOCATION,
        android.Manifest.permission.ACCESS_COARSE_LOCATION,
        notificationPermission
    ).toTypedArray()
}
