/*
 * Defines a permission-result event with two flags: all permissions granted, and whether a
 * rationale is needed. An Empty case carries no data.
 */
package cl.lorviria.bradetra.presentation.permissions

sealed interface BradeTraPermissionsEvent {
    data class BradeTraPermissionsResponseReceived(
        val areAllPermissionsGranted: Boolean,
        val shouldRationale: Boolean,
    ) : BradeTraPermissionsEvent

    object Empty : BradeTraPermissionsEvent
}
