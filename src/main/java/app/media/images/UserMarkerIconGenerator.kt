/*
 * Turns an avatar Bitmap into a map-marker Bitmap by placing it in a MyUserMarkerView sized from
 * MenuIcons.userMarker and rasterizing that view with the maps IconGenerator. The generator is
 * created once per instance, with no background, and each call replaces its content view.
 */
package app.media.images

import android.content.Context
import android.graphics.Bitmap
import app.ui.extensions.MenuIcons
import cl.lorviria.safeui.marker.MyUserMarkerView
import com.google.maps.android.ui.IconGenerator as MarkerIconGenerator

class UserMarkerIconGenerator(
    private val context: Context,
) {

    private val markerIconGenerator: MarkerIconGenerator by lazy {
        MarkerIconGenerator(context).apply {
            setBackground(null)
        }
    }

    fun createMarkerIcon(avatarBitmap: Bitmap): Bitmap {
        return MyUserMarkerView(context).run {
            setSizeByDimen(MenuIcons.userMarker)
            setAvatar(avatarBitmap)
            markerIconGenerator.setContentView(this)

            markerIconGenerator.makeIcon()
        }
    }
}
