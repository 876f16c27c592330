/*
 * Returns true only when every permission in PermissionConstants.permissions is granted for the
 * given context.
 */
package app.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

fun hasAllPermissions(context: Context): Boolean =
    PermissionConstants.permissions.all {
        ContextCompat.checkSelfPermission(
            context,
            it
        ) == PackageManager.PERMISSION_GRANTED
    }
