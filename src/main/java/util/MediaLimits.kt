package util

import cl.lorviria.panicbuttonandroid.app.bl.api.responses.RemoteVariablesPreferences

/**
 * How many media items a report may carry: the server's "multimedia_max_items" setting
 * (RemoteVariablesPreferences, 5 by default).
 */
object MediaLimits {

    fun maxCount(): Int = RemoteVariablesPreferences.getMaxMultimediaItems()

    fun maxMediaObjects(): Int = RemoteVariablesPreferences.getMaxMultimediaItems()
}
