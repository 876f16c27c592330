/*
 * Deletes one report from the local database through ReportDao and returns the Int that the DAO
 * gives back.
 */
package app.report.delete

import cl.lorviria.shared.data.database.daos.ReportDao

class ReportDeleter2(private val reportDao: ReportDao) {
    suspend fun deleteReport(reportId : String): Int {
        return reportDao.delete(arrayOf(reportId))
    }
}
