/*
 * Decides that Huawei services are required only when the device is Huawei, HMS Core is current,
 * and Google Play services are unavailable.
 */
@file:JvmName("MustUseHuaweiServicesKt")

package cl.lorviria.panicbuttonandroid.app.infrastructure.actions

import android.content.Context
import app.util.DeviceInfo

fun Context.mustUseHuaweiServices(): Boolean {
    return DeviceInfo.isHuaweiDevice()
        && DeviceInfo.isHmsCoreUpToDate(this)
        && !DeviceInfo.isGooglePlayServicesAvailable(this)
}
