/*
 * Exception for comment failures that can carry an extra data payload beside its message and
 * cause.
 */
package cl.lorviria.reportdetails.comments.domain.exceptions

/**
 * Being a data class, two instances are equal when their message, cause and data are equal.
 */
data class ReportCommentException(
    override val message: String?,
    override val cause: Throwable? = null,
    val data: Any? = null
) : Exception(message, cause)
