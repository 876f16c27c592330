/*
 * Exception for report-detail errors that carries a Reason category, which defaults to UNKNOWN
 * when not given.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reportdetails.domain

class ReportDetailsException(
    message: String? = null,
    cause: Throwable? = null,
    val reason: Reason = Reason.UNKNOWN
) : Exception(message, cause) {

    enum class Reason {
        UNKNOWN,
        DELETED,
        NOT_FOUND,
        FORBIDDEN
    }
}
