/*
 * Picks which mobile service stack the device can use: Google Play if it is available, otherwise
 * Huawei services on Huawei devices, and Unsupported in every other case.
 */
package app.tracking

import android.content.Context
import app.tracking.MobileServiceState.GooglePlay
import app.tracking.MobileServiceState.HuaweiMobile
import app.tracking.MobileServiceState.Manufacturer
import app.tracking.MobileServiceState.Unsupported
import app.ui.util.GooglePlayServices
import app.ui.util.HuaweiUtils

internal class MobileServiceResolver(
    private val context: Context,
    private val huaweiUtils: HuaweiUtils,
    private val googlePlayUtils: GooglePlayServices
) {

    internal constructor(context: Context) : this(
        context,
        HuaweiUtils,
        GooglePlayServices
    )

    fun resolve(): MobileServiceState {
        // Read before the checks because both branches need it: it supplies the manufacturer tag
        // for GooglePlay and selects the HuaweiMobile branch.
        val isHuaweiMobile = huaweiUtils.isHuaweiDevice()
        when {
            // Google Play wins even on a Huawei device, which then yields GooglePlay(Huawei).
            googlePlayUtils.isGooglePlayServicesAvailable(context) ->
                return GooglePlay(
                    Manufacturer.fromHuaweiFlag(
                        isHuaweiMobile
                    )
                )
            isHuaweiMobile ->
                return HuaweiMobile(huaweiUtils.isHmsCoreUpToDate(context))
        }

        return Unsupported
    }
}
