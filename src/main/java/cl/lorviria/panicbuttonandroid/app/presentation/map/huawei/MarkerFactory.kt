/*
 * Builds Huawei map MarkerOptions from a position and an icon. The other settings have defaults,
 * so callers pass only what differs.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.map.huawei

import com.huawei.hms.maps.model.BitmapDescriptor
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.MarkerOptions

/**
 * Marker Factory Option
 *
 *  You can add more params to customise it as per needed
 */
object MarkerFactory {
    /**
     * One anchor value sets both the horizontal and the vertical anchor. For example, 0.5 centers
     * the icon on the position.
     */
    fun create(position: LatLng, icon: BitmapDescriptor, anchor: Float = 1F, rotation: Float = 0F, flat: Boolean = false, clusterable: Boolean = false, alpha : Float = 1F, zIndex : Float = 1f): MarkerOptions {
        return MarkerOptions()
            .position(position)
            .flat(flat)
            .icon(icon)
            .anchorMarker(anchor, anchor)
            .clusterable(clusterable)
            .alpha(alpha)
            .zIndex(zIndex)
            .rotation(rotation)
    }
}
