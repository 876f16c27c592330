package cl.lorviria.panicbuttonandroid.app.ui.report;

import cl.lorviria.shared.data.database.entities.reports.Report;

/**
 * Listens for the end of report creation by the user.
 */
public interface ReportCreatedByUserListener {

    void reportCreatedByUser(Report report);
}
