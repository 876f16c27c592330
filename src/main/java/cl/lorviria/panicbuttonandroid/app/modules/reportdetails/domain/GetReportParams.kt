/*
 * Bundles the inputs for a repository report load. Callers that omit the flags get saving on and
 * marking as seen off.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reportdetails.domain

data class GetReportParams(
    val reportId: Int,
    val userId: Long,
    val source: GetReportSource,
    val saveReportLocally: Boolean = true,
    val markReportAsSeen: Boolean = false
)
