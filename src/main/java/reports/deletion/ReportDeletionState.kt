/*
 * The three states of a report deletion: in progress, finished, or failed.
 */
package reports.deletion

enum class ReportDeletionState {
    IsDeletingReport,
    ReportDeleted,
    ErrorDeletingReport,
}
