/*
 * True only when GoogleApiAvailability reports ConnectionResult.SUCCESS; any other status code,
 * such as missing or outdated services, gives false.
 */
package app.ui.util

import android.content.Context
import com.google.android.gms.common.ConnectionResult

object GooglePlayServices {
    @JvmStatic
    fun isGooglePlayServicesAvailable(context: Context): Boolean {
        val googleApiAvailability = com.google.android.gms.common.GoogleApiAvailability.getInstance()
        val statusCode = googleApiAvailability.isGooglePlayServicesAvailable(context)
        return statusCode == ConnectionResult.SUCCESS
    }
}
