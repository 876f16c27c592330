/*
 * Names the preferences file used for tracking and declares two key names for report map events on
 * the main and market maps. Reading and writing are left to SSPreferences, which uses the name
 * returned here.
 */
package cl.lorviria.panicbuttonandroid.app.data.preferences

import android.content.Context
import cl.lorviria.panicbuttonandroid.app.infrastructure.preferences.SSPreferences

class TrackingPreferences(context: Context) : SSPreferences(context) {

    // region CONSTANTS
    companion object {
        const val REPORTS_ON_MAIN_MAP_EVENT_SENT = "reports_on_main_map_event_sent"
        const val REPORTS_ON_MARKET_MAP_EVENT_SENT = "reports_on_market_map_event_sent"
    }
    // endregion

    // region IMPL. SSPreferences

    override fun getPreferencesName(): String {
        return "tracking_permissions"
    }

    // endregion
}
