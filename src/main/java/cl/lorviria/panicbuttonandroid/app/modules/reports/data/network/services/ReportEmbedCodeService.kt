/*
 * Declares the request for a report's embed code, inserting the report UUID into the URL path.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.data.network.services

import cl.lorviria.panicbuttonandroid.app.modules.reports.data.network.responses.ReportEmbedCodeResponse

import retrofit2.http.GET
import retrofit2.http.Path

interface ReportEmbedCodeService {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * part of the base URL.
     */
    @GET("/widgets/report/embed-code/{dataReportUuid}")
    suspend fun getReportEmbedCode(
        @Path("dataReportUuid") dataReportUuid: String
    ): ReportEmbedCodeResponse
}
