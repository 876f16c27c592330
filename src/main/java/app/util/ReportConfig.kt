package app.util

import cl.lorviria.panicbuttonandroid.app.bl.api.responses.RemoteVariablesPreferences

/**
 * Report settings that come from the remote variables.
 */
object ReportConfig {

    /**
     * The radius in meters, around the device, within which a report may be created.
     */
    fun getMaxReportCreationRadius(): Long? = RemoteVariablesPreferences.getReportCreationRadius()
}
