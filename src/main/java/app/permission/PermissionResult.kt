package app.permission

/**
 * The grant answer of one permission request, keyed by permission name.
 */
class PermissionResult(private val permissions: Map<String, Boolean>) {

    /** False for an empty answer (the request was cancelled). */
    fun areAllPermissionsGranted(): Boolean =
        permissions.isNotEmpty() && permissions.values.all { it }
}
