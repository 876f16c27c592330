/*
 * Retrofit service that fetches the custom form fields for one report type, sending the given id
 * as the reportType query parameter.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.services.report

import cl.lorviria.panicbuttonandroid.app.data.network.responses.report.CustomFormFieldsResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface ReportCustomFormFieldsService {

    @GET("/app-reports/form-report-types")
    suspend fun get(@Query("reportType") reportTypeId: Int): CustomFormFieldsResponse
}
