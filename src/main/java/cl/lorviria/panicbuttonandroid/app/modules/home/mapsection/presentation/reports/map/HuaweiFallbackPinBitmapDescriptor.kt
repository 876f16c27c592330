package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.map

import com.huawei.hms.maps.model.BitmapDescriptor
import com.huawei.hms.maps.model.BitmapDescriptorFactory

/**
 * Default descriptor located at [HomeReportsMapResource.FALLBACK_PIN_RES_ID].
 */
val HuaweiFallbackPinBitmapDescriptor: () -> BitmapDescriptor = {
    BitmapDescriptorFactory.fromResource(HomeReportsMapResource.FALLBACK_PIN_RES_ID)
}
