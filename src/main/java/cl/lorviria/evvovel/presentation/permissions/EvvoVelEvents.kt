/*
 * Models permission request outcomes, with grant and rationale flags, or a reset.
 */
package cl.lorviria.evvovel.presentation.permissions

sealed interface EvvoVelEvents {
    data class PermissionsResponseReceived(
        val areAllPermissionsGranted: Boolean,
        val shouldShowRationale: Boolean
    ) : EvvoVelEvents

    object Reset : EvvoVelEvents
}
