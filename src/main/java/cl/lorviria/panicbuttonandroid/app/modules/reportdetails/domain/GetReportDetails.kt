/*
 * Loads one report through ReportDetailRepository, always asking for it to be saved locally and
 * marked as seen.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reportdetails.domain

class GetReportDetails(
    private val reportDetailRepository: ReportDetailRepository
) {
    suspend operator fun invoke(
        reportId: Int,
        userId: Int,
        source: GetReportSource
    ): GetReportResult {
        // Both flags are set explicitly, because markReportAsSeen would otherwise default to
        // false.
        val params = GetReportParams(
            reportId = reportId,
            userId = userId.toLong(),
            source = source,
            saveReportLocally = true,
            markReportAsSeen = true
        )
        return reportDetailRepository.getReport(params)
    }
}
