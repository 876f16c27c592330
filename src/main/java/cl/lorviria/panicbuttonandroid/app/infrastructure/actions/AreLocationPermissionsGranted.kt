/*
 * Asks PermissionRequester whether the fine and coarse location permissions are granted for the
 * held context.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.actions

import android.content.Context
import permissions.PermissionRequester

class AreLocationPermissionsGranted(private val context: Context) {

    /**
     * The declared exception is surfaced for Java callers.
     */
    @Throws(IllegalArgumentException::class)
    operator fun invoke(): Boolean {
        return PermissionRequester.areGranted(
            context, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"
        )
    }
}
