/*
 * Fetches the custom form fields for a report type and makes sure that a Success never carries a
 * null list.
 */
package cl.lorviria.panicbuttonandroid.app.domain.usecases.reports

import cl.lorviria.panicbuttonandroid.app.domain.entities.report.CustomReportFormField
import cl.lorviria.panicbuttonandroid.app.domain.repositories.ReportCustomFormFieldsRepository
import result.Result

class GetReportCustomFormFields(
    private val reportCustomFormFieldsRepository: ReportCustomFormFieldsRepository
) {
    suspend operator fun invoke(reportTypeId: Int): Result<List<CustomReportFormField>> {
        return when (val result = reportCustomFormFieldsRepository.getFor(reportTypeId)) {
            is Result.Success -> Result.Success(
                result.value ?: return Result.Failure(Exception("Null custom fields for report type"))
            )
            is Result.Failure -> result
        }
    }
}
