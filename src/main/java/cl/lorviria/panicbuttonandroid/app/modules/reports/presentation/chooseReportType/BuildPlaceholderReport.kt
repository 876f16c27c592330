/*
 * Turns a selected report type, a language code and the user position into a Report whose type,
 * title and coordinates come from those arguments, with an empty description.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.chooseReportType

import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.name
import cl.lorviria.shared.data.database.entities.reports.Report
import cl.lorviria.shared.data.database.entities.reports.ReportType

class BuildPlaceholderReport {

    operator fun invoke(args: BuildPlaceholderReportArgs): Report {
        // The positional destructuring follows the declaration order of
        // BuildPlaceholderReportArgs.
        val (oldReportType, langCode, userPosition) = args
        val name = oldReportType.name(langCode)

        // Converts the models ReportType into the database entity ReportType, keeping only the id
        // and the name resolved for langCode.
        val reportType = ReportType().apply {
            id = oldReportType.id
            this.name = name
        }

        // Placeholder report built from the selected type, placed at the user's position
        return Report().apply {
            this.type = oldReportType.id
            this.description = ""
            this.title = name
            this.notifyNeighbours = 0
            this.reportType = reportType
            this.latGps = userPosition.latitude
            this.longGps = userPosition.longitude
            this.latitude = userPosition.latitude
            this.longitude = userPosition.longitude
        }
    }

}
