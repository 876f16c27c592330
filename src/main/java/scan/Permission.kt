package scan

import android.Manifest

/**
 * Declaration of barcode scanner permissions.
 */
enum class Permission {

    /**
     * Required to be able to access the camera device.
     */
    CAMERA;

    val manifestPermission: String
        get() = when (this) {
            CAMERA -> Manifest.permission.CAMERA
        }

    companion object {

        fun parse(rawPermissions: List<String>): List<Permission> = mutableListOf<Permission>().apply {
            for (permission in rawPermissions) {
                val p = when (permission) {
                    Manifest.permission.CAMERA -> CAMERA
                    else -> null
                }

                // Unrecognised strings are dropped, so the result may be shorter than the input;
                // input order is kept.
                p?.let(::add)
            }
        }

    }

}
