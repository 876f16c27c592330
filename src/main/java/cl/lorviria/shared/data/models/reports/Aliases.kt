/*
 * Gives the shared list response, specialised to Report, a short name.
 */
package cl.lorviria.shared.data.models.reports

import cl.lorviria.shared.data.database.entities.reports.Report
import cl.lorviria.shared.data.models.common.ListResponse

typealias ReportsListResponse = ListResponse<Report>
