/*
 * Looks up the system location service, returning null when the lookup throws or yields another
 * type.
 */
package app.location2

import android.content.Context
import android.location.LocationManager

object LocationManagers {
fun getLocationManager(context: Context): LocationManager? = try {
    context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
} catch (t: Throwable) {
    null
}
}
