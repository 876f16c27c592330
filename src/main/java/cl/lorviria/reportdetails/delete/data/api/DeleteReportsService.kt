/*
 * Declares one Retrofit DELETE call, to be run from a coroutine, that targets a report by its
 * UUID.
 */
package cl.lorviria.reportdetails.delete.data.api

import app.report.DeleteReportResponse

import retrofit2.http.DELETE
import retrofit2.http.Path

interface DeleteReportsService {
    @DELETE("app-reports/{reportUuid}")
    suspend fun deleteSoftly(@Path("reportUuid") reportUuid: String): DeleteReportResponse
}
