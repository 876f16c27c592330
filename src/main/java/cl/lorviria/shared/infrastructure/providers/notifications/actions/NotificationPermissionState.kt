/*
 * Outcome passed to a permission request callback: granted, denied, or an unexpected failure
 * carrying its Throwable.
 */
package cl.lorviria.shared.infrastructure.providers.notifications.actions

sealed interface NotificationPermissionState {
    object Granted : NotificationPermissionState
    object Denied : NotificationPermissionState
    data class UnknownError(val error: Throwable) : NotificationPermissionState
}
