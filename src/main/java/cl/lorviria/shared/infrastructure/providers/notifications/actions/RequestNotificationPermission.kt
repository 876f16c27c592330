/*
 * Asks for the POST_NOTIFICATIONS runtime permission and reports the result to a callback as a
 * NotificationPermissionState; invokeIfSupported adds an API level check and error capture around
 * invoke.
 */
package cl.lorviria.shared.infrastructure.providers.notifications.actions

import android.Manifest
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.ui.util.PermissionHelper.hasNotificationPermission

class RequestNotificationPermission {
    operator fun invoke(
        activity: AppCompatActivity,
        onCompleted: (NotificationPermissionState) -> Unit
    ) {
        // When the permission is already held, the callback gets Granted at once and no request is
        // launched.
        if (hasNotificationPermission(activity)) {
            onCompleted(NotificationPermissionState.Granted)
            return
        }

        val contract = ActivityResultContracts.RequestPermission()
        // A new launcher is registered on each call, and its boolean result maps true to Granted
        // and false to Denied.
        val permissionRequestLauncher = activity.registerForActivityResult(contract) { granted ->
            if (granted) onCompleted(NotificationPermissionState.Granted)
            else onCompleted(NotificationPermissionState.Denied)
        }

        permissionRequestLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

    fun invokeIfSupported(
        activity: AppCompatActivity,
        onCompleted: (NotificationPermissionState) -> Unit
    ) {
        runCatching {
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so on older versions
            // nothing runs and onCompleted is never called; any exception thrown by invoke becomes
            // UnknownError.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.invoke(activity, onCompleted)
            }
        }.onFailure {
            onCompleted(NotificationPermissionState.UnknownError(it))
        }
    }
}
