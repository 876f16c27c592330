/*
 * Fetches the custom form fields for a report type from the remote API and wraps the outcome in a
 * Result, so callers get a Failure instead of a thrown exception.
 */
package cl.lorviria.panicbuttonandroid.app.data.datasources.report

import cl.lorviria.panicbuttonandroid.app.data.network.apis.report.ReportCustomFormFieldsApi
import cl.lorviria.panicbuttonandroid.app.data.network.dtos.report.NetworkCustomReportFormField
import cl.lorviria.shared.infrastructure.exceptions.SFHttpApiException
import result.Result

class ReportCustomFormFieldsRemoteDataSource(
    private val api: ReportCustomFormFieldsApi
) {
    suspend fun getFor(typeId: Int): Result<List<NetworkCustomReportFormField>> =
        try {
            val response = api.getFor(typeId)

            if (response.success) {
                Result.Success(response.fields)
            } else {
                // A reply flagged unsuccessful yields a Failure, and any fields it carries are
                // ignored.
                Result.Failure(SFHttpApiException(message = "Unsuccessful response"))
            }
        } catch (e: Exception) {
            Result.Failure(e)
        }
}
