/*
 * Creates a map fragment with default rendering and the boolean flag off, for the given context.
 */
package map.presentation

import android.content.Context
import app.maps2.BaseMapFragment
import map.model.RenderMode

class MapProvider {
    fun createMap(context: Context): BaseMapFragment {
        return BaseMapFragment.createMapFragment(
            context,
            RenderMode.DEFAULT,
            false,
        )
    }
}
