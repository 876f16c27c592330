/*
 * Picks one LocationService implementation for the process on the first request and caches it, so
 * later calls return the same instance whatever context they pass.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.location

import android.content.Context
import cl.lorviria.panicbuttonandroid.app.domain.services.LocationService
import cl.lorviria.panicbuttonandroid.app.infrastructure.location.google.GoogleLocationService
import cl.lorviria.panicbuttonandroid.app.infrastructure.location.gps.DeviceGpsLocationService
import cl.lorviria.panicbuttonandroid.app.infrastructure.location.hms.HMSLocationService
import app.ui.util.GooglePlayServices
import app.ui.util.HuaweiUtils
import app.remoteconfig.RemoteConfigHelper

object LocationServiceProvider {
    private lateinit var service: LocationService

    @JvmStatic
    fun provide(context: Context): LocationService {
        if (!::service.isInitialized) {
            // Huawei devices without Play Services use HMS or the device GPS instead of Google.
            service = if (!GooglePlayServices.isGooglePlayServicesAvailable(context) && HuaweiUtils.isHuaweiDevice() && HuaweiUtils.isHmsCoreUpToDate(context)) {
                // For example, a Huawei device without Play Services and with current HMS Core
                // gets HMSLocationService when the remote flag is true and
                // DeviceGpsLocationService otherwise, while any other device gets
                // GoogleLocationService.
                if (RemoteConfigHelper.getBoolean("hms_location_kit_is_enabled")) HMSLocationService(context)
                else DeviceGpsLocationService(context)
            } else GoogleLocationService(context)
        }
        return service
    }
}
