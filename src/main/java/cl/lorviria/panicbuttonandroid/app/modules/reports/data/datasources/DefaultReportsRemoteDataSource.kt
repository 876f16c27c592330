/*
 * Posts a new report to the server through APIReportService and returns its CreateReportResponse,
 * always passing true as the service's second argument.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.data.datasources

import cl.lorviria.panicbuttonandroid.app.bl.api.responses.CreateReportResponse
import cl.lorviria.panicbuttonandroid.app.data.network.apis.report.CreateReportRequestBody
import cl.lorviria.panicbuttonandroid.app.data.network.services.APIReportService

class DefaultReportsRemoteDataSource(private val apiService: APIReportService) {
    suspend fun create(body: CreateReportRequestBody): CreateReportResponse =
        apiService.createReport(body, true)
}
