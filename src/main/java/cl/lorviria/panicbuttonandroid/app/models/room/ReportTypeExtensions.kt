/*
 * Maps a report type to its map layer: category 3 gives NEIGHBORHOOD, every other category
 * SECURITY.
 */
package cl.lorviria.panicbuttonandroid.app.models.room

import cl.lorviria.panicbuttonandroid.app.ui.layers.Layer
import cl.lorviria.shared.data.database.entities.reports.ReportType

object ReportTypeExtensions {

    @JvmStatic
    fun getLayer(reportType: ReportType): Layer =
        if (reportType.category == 3) Layer.NEIGHBORHOOD else Layer.SECURITY

}
