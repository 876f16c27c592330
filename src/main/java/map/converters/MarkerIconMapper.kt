/*
 * Turns an ImageSource into a marker icon for one of two map SDKs. toMapIconModel builds a Google
 * Maps descriptor and toBitmapDescriptor builds a Huawei HMS one. Both handle the same two cases,
 * a bitmap or a drawable resource id.
 */
package map.converters

import app.media.ImageSource
import com.huawei.hms.maps.model.BitmapDescriptor
import com.huawei.hms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.BitmapDescriptor as MapIcon
import com.google.android.gms.maps.model.BitmapDescriptorFactory as MapIconFactory

object MarkerIconMapper {
    @JvmStatic
    fun ImageSource.toMapIconModel(): MapIcon {
        return when (this) {
            is ImageSource.BitmapSource -> MapIconFactory.fromBitmap(bitmap)
            is ImageSource.ResourceSource -> MapIconFactory.fromResource(drawableResId)
        }
    }

    @JvmStatic
    fun ImageSource.toBitmapDescriptor(): BitmapDescriptor {
        return when (this) {
            is ImageSource.BitmapSource -> {
                BitmapDescriptorFactory.fromBitmap(bitmap)
            }
            is ImageSource.ResourceSource -> {
                BitmapDescriptorFactory.fromResource(drawableResId)
            }
        }
    }
}
