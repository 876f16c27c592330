/*
 * Bundles the reports returned by a fetch with counts of deleted, updated and saved records and
 * whether an event was tracked.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models

import cl.lorviria.shared.data.database.entities.reports.Report

data class FetchedReportsResponse(
    val fetchedReports: List<Report>,
    val deletedReportsCount: Int,
    val updatedReportsCount: Int,
    val savedReportsCount: Int,
    val wasEventTracked: Boolean
) {
    companion object {
        /**
         * Sentinel for a count field; at -1 it sits below any real count.
         */
        const val INVALID_COUNT = -1
    }

    /**
     * Gives one log line with each value in literal braces, for example
     * fetchedReports.size={3},savedReportsCount={2},...
     */
    fun debugString(): String =
        "fetchedReports.size={${fetchedReports.size}},savedReportsCount={$savedReportsCount}," +
            "updatedReportsCount={$updatedReportsCount},deletedReportsCount={$deletedReportsCount}," +
            "wasEventTracked={$wasEventTracked}"
}
