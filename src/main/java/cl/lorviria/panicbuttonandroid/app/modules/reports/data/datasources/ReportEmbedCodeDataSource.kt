/*
 * Fetches a report's embed code by uuid, passing the service call through
 * HttpApiUtils.handleApiRequest and returning whatever that wrapper produces.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.data.datasources

import cl.lorviria.panicbuttonandroid.app.modules.reports.data.network.services.ReportEmbedCodeService
import app.ui.util.HttpApiUtils

class ReportEmbedCodeDataSource(private val reportEmbedCodeService: ReportEmbedCodeService) {

    suspend fun getReportEmbedCode(uuid: String) = HttpApiUtils.handleApiRequest {
        reportEmbedCodeService.getReportEmbedCode(uuid)
    }
}
