/*
 * Closed set of permission states: unknown, pending, granted or denied.
 */
package cl.lorviria.evvovel.presentation.permissions

sealed interface PermissionsStatus {
    object Unknown : PermissionsStatus
    object Pending : PermissionsStatus
    object Granted : PermissionsStatus
    object Denied : PermissionsStatus
}
