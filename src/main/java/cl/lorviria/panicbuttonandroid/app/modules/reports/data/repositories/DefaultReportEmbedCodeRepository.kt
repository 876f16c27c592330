/*
 * Fetches a report's embed code from the data source and maps it to a Result holding the code
 * string. An exception thrown by the data source is caught and returned as Result.Failure instead
 * of being propagated to the caller.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.data.repositories

import cl.lorviria.panicbuttonandroid.app.modules.reports.data.datasources.ReportEmbedCodeDataSource
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.repositories.ReportEmbedCodeRepository
import result.Result

class DefaultReportEmbedCodeRepository(
    private val apiCodeDataSourceReport: ReportEmbedCodeDataSource
) : ReportEmbedCodeRepository {

    override suspend fun get(reportId: String): Result<String> = when (val result = runCatching {
        apiCodeDataSourceReport.getReportEmbedCode(reportId)
    }.getOrElse { Result.Failure(it) }) {
        is Result.Success -> result.value.toDomainResult()
        is Result.Failure -> result
    }
}
