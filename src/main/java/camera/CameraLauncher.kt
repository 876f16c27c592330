/*
 * Opens a camera screen for a result, picking a Huawei-specific camera activity when it is allowed
 * and available, and the default one otherwise.
 */
package camera

import android.app.Activity
import android.content.Intent
import cl.lorviria.sfcamera.presentation.DefaultCameraActivity
import cl.lorviria.sfcamera.presentation.huawei.HuaweiCameraActivity
import app.ui.util.HuaweiUtils

object CameraLauncher {

    private const val CAMERA_REQUEST = 1

    @JvmStatic
    fun launchCamera(
        activity: Activity,
        hmsAvailable: Boolean,
    ) {
        // Both the caller's flag and the runtime check must hold; if either is false, the default
        // camera opens.
        if (hmsAvailable && HuaweiUtils.isHmsAvailable(activity)) {
            activity.startActivityForResult(Intent(activity, HuaweiCameraActivity::class.java), CAMERA_REQUEST)
        } else {
            activity.startActivityForResult(Intent(activity, DefaultCameraActivity::class.java), CAMERA_REQUEST)
        }
    }
}
