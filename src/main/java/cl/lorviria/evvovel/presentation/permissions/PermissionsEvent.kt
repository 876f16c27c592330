package cl.lorviria.evvovel.presentation.permissions

sealed interface PermissionsEvent {
    /**
     * Both flags describe the same permission response and arrive together.
     */
    data class PermissionsResponseReceived(
        val areAllPermissionsGranted: Boolean,
        val shouldShowRationale: Boolean
    ) : PermissionsEvent

    object Reset : PermissionsEvent
}
