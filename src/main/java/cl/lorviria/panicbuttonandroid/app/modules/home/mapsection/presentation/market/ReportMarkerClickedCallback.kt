/*
 * Handles the result of a report lookup made after a report marker was tapped. A null report does
 * nothing. Otherwise the report's type is filled from the category cache, an analytics event is
 * sent, and ReportDetailActivity is opened with the report.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.market

import android.content.Intent
import analytics.Analytics
import analytics2.AnalyticsProvider2 as AnalyticsProvider
import cl.lorviria.panicbuttonandroid.app.models.remote.categories.datasources.ReportCategoryCacheDataSource
import cl.lorviria.panicbuttonandroid.app.models.room.GetReportCallback
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.ReportDetailActivity
import cl.lorviria.shared.data.database.entities.reports.Report
import map.model.ReportMapItemData

class ReportMarkerClickedCallback(
    private val mapItemData: ReportMapItemData,
    private val reportTypeId: Int,
    private val fragment: MarketFragment
) : GetReportCallback {

    override fun reportQueried(report: Report?) {
        if (report != null) {
            // The type is looked up from the marker's reportType, not from reportTypeId, and is
            // set before the report is put into the intent.
            report.reportType = ReportCategoryCacheDataSource.getReportTypeSync(mapItemData.reportType)
            try {
                // Any Throwable from analytics is swallowed so tracking never stops the detail
                // screen from opening.
                Analytics.trackEventWithMap(
                    AnalyticsProvider.AMPLITUDE,
                    "Main Map - Open Report",
                    mapOf("Report Type" to reportTypeId)
                )
            } catch (t: Throwable) {
                // Analytics errors are ignored
            }
            val intent = Intent(fragment.activity, ReportDetailActivity::class.java)
            // The detail activity receives the id and the full report under separate keys, with
            // source fixed to "Market".
            intent.putExtra("reportId", report.id)
            intent.putExtra("report", report)
            intent.putExtra("source", "Market")
            fragment.startActivity(intent)
        }
    }
    
}
