/*
 * Launching always asks for the full PermissionConstants.permissions array.
 */
package app.permission

import androidx.activity.result.ActivityResultLauncher

class PermissionRequester(
    private val launcher: ActivityResultLauncher<Array<String>>
) {
    fun launch() {
        launcher.launch(PermissionConstants.permissions)
    }
}
