/*
 * Declares the unfiltered report-types request, a suspend GET with no parameters returning the
 * category list response.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.data.network.services

import cl.lorviria.panicbuttonandroid.app.modules.reports.data.network.responses.ReportTypesResponse

import retrofit2.http.GET

interface ReportCategoriesService {

    @GET("app-reports/report-types")
    suspend fun getAll(): ReportTypesResponse
}
