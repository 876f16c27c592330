package scan

/**
 * Barcode scanner permissions listener.
 */
interface PermissionListener {

    /**
     * Called when permissions are granted.
     *
     * @param requestCode the permission request code.
     * @param permissions the granted permissions.
     */
    fun onPermissionsGranted(requestCode: Int, permissions: List<Permission>)

    /**
     * Called when permissions are denied.
     *
     * @param requestCode the permission request code.
     * @param permissions the denied permissions.
     */
    fun onPermissionsDenied(requestCode: Int, permissions: List<Permission>)

}
