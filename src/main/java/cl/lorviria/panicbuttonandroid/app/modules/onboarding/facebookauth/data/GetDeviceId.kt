/*
 * Returns DeviceUtils' device id for the Context captured at construction, and is called like a
 * function through invoke.
 */
package cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.data

import android.content.Context
import app.core.DeviceUtils

internal class GetDeviceId(private val context: Context) {

    operator fun invoke(): String {
        return DeviceUtils.getDeviceId(context)
    }
}
