/*
 * Exception for a failed report deletion, carrying only a message and an optional cause.
 */
package cl.lorviria.reportdetails.delete.domain.exceptions

/**
 * Unlike ReportCommentException this is not a data class, so two instances are equal only when
 * they are the same object.
 */
class DeleteReportException(
    override val message: String?,
    override val cause: Throwable? = null
) : Exception(message, cause)
