package cl.lorviria.panicbuttonandroid.app.models.room

import cl.lorviria.shared.data.database.entities.reports.Report

/**
 * Listener to get notified when reports changes occurs
 *
 */
interface ReportsRepositoryListener {
    /**
     * Remueve los reportes indicados.
     *
     * @param value List<Report>
     */
    fun removeReports(value: List<Report>)
}
