/*
 * Wraps a multiple-permission launcher and always requests the shared permission array.
 */
package app.location

import androidx.activity.result.ActivityResultLauncher

internal class PermissionLauncher(
    private val launcher: ActivityResultLauncher<Array<String>>
) {
    fun launch() {
        launcher.launch(PermissionConstants.permissions)
    }
}
