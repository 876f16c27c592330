/*
 * Fetches a report's embed code by UUID, rejecting a UUID that UuidParser does not accept before
 * any repository call.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases

import app.ui.util.UuidParser
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.exceptions.ReportCopyEmbedCodeException
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.repositories.ReportEmbedCodeRepository
import result.Result

class GetReportEmbedCode(
    private val reportEmbedCodeRepository: ReportEmbedCodeRepository
) {

    suspend operator fun invoke(uuid: String): Result<String> {
        if (!UuidParser(uuid))
            return Result.Failure(ReportCopyEmbedCodeException("Invalid report UUID"))
        // The repository's Result is returned as is, and nothing here catches what it throws.
        return reportEmbedCodeRepository.get(uuid)
    }
}
