/*
 * Contract for returning a list of reports in an order chosen by the implementation.
 */
package cl.lorviria.panicbuttonandroid.app.domain.reports

import cl.lorviria.shared.data.database.entities.reports.Report

interface ReportsSorter {
    fun sort(reports: List<Report>): List<Report>
}
