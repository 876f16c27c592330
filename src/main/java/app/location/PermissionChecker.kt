package app.location

import android.content.Context
import androidx.core.content.ContextCompat

/**
 * Permission presence checks (UI decision helpers).
 */
internal object PermissionChecker {

    /**
     * Convenience flag: true if all required runtime permissions are granted.
     */
    fun hasAllPermissions(ctx: Context): Boolean {
        // Every listed permission must be granted; below Android 13 the list holds no notification
        // permission.
        return PermissionConstants.permissions.all { permission ->
            ContextCompat.checkSelfPermission(ctx, permission) == android.content.pm.PackageManager.PERMISSION_GRANTED
        }
    }
}
