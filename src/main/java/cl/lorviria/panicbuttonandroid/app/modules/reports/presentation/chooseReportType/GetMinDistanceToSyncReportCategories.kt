/*
 * Exposes the remote config integer min_distance_to_sync_report_types as a callable use case.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.chooseReportType

import app.remoteconfig.RemoteConfigHelper

class GetMinDistanceToSyncReportCategories(
    private val service: RemoteConfigHelper
) {

    operator fun invoke(): Int =
        RemoteConfigHelper.getInt("min_distance_to_sync_report_types")
}
