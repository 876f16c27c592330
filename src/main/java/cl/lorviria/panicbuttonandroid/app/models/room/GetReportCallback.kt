package cl.lorviria.panicbuttonandroid.app.models.room

import cl.lorviria.shared.data.database.entities.reports.Report

/**
 * Callback that receives one queried report; the report passed is never null.
 */
interface GetReportCallback {
    /**
     * On report retrieved
     *
     * @param report the queried report
     */
    fun reportQueried(report: Report?)
}
