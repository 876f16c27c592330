/*
 * Checks that every listed permission is granted. all stops at the first one that is not, and
 * returns true for an empty list.
 */
package app.ui.util

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

internal class PermissionChecker {
    fun hasAllPermissions(context: Context, permissions: List<String>): Boolean {
        return permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }
}
