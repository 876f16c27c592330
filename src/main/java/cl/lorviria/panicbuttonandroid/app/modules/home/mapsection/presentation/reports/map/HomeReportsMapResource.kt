/*
 * Holds the fallback pin drawable for markers without an image. Its BitmapDescriptor is created
 * lazily on first use and then shared by every item.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.map

import cl.lorviria.panicbuttonandroid.app.R
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

object HomeReportsMapResource {

    val FALLBACK_PIN_RES_ID = R.drawable.no_report_fallback_marker

    val fallbackPinBitmapDescriptor: BitmapDescriptor by lazy {
        BitmapDescriptorFactory.fromResource(FALLBACK_PIN_RES_ID)
    }
}
