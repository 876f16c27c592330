package app.networkstate

import android.os.Build

/**
 * Helper class to check device SDK version.
 *
 * Used to verify if the device supports Android 6.0 M-level APIs.
 */
class SdkVersionCheck {

    /**
     * Checks if the device runs SDK 23 or later.
     *
     * @return True if SDK >= Android 6.0
     */
    fun isMarshmallowOrLater(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
}
