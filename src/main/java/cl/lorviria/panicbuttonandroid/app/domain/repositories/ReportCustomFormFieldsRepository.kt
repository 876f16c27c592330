/*
 * Loads the custom form fields for a report type id; a successful Result may still carry a null
 * list.
 */
package cl.lorviria.panicbuttonandroid.app.domain.repositories

import cl.lorviria.panicbuttonandroid.app.domain.entities.report.CustomReportFormField
import result.Result

interface ReportCustomFormFieldsRepository {
    suspend fun getFor(reportTypeId: Int): Result<List<CustomReportFormField>?>
}
