/*
 * Closed set of taps that a report row emits, so handlers can match every case with an exhaustive
 * when.
 */
package report.list

internal sealed interface ReportAction {
   data class Like(val isLiked: Boolean, val count: Int, val reportId: Int, val reportType: Int, val position: Int?) : ReportAction
   data class Comment(val reportId: Int) : ReportAction
   data class Share(val reportUrl: String, val reportId: Int, val reportType: Int) : ReportAction
}
