/*
 * Returns true only for a Huawei device that supports HMS Core and lacks Google services.
 */
package app.maps2

import android.content.Context
import hms.HmsAvailability

object MapSupport {

    @JvmStatic
    fun isMapSupported(context: Context): Boolean {
        return HmsAvailability.isHuaweiDevice() &&
            HmsAvailability.isHmsCoreSupported(context) &&
            !HmsAvailability.isGmsAvailable(context)
    }
}
