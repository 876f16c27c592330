/*
 * Persists the chosen map render mode as its enum name in session preferences and reads it back.
 */
package settings.map

import android.content.Context
import map.model.RenderMode
import app.prefs.store.SessionPreferences

class MapSettings(context: Context) : SessionPreferences(context) {

    companion object {
        private const val PREF_SELECTED_MAP_TYPE = "selected_map_type"
    }

    val mapType: RenderMode
        get() {
            val mapType = getString(PREF_SELECTED_MAP_TYPE, RenderMode.DEFAULT.name)
            // Only the HYBRID name maps to HYBRID; any other stored string, including a missing
            // one, yields DEFAULT.
            return if (mapType == RenderMode.HYBRID.name) {
                RenderMode.HYBRID
            } else {
                RenderMode.DEFAULT
            }
        }

    fun setMapType(mapType: RenderMode) {
        saveString(PREF_SELECTED_MAP_TYPE, mapType.name)
    }
}
