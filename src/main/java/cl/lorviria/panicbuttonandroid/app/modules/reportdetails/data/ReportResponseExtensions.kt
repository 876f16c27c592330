/*
 * Extension functions that turn a failed report response, or a thrown error, into a
 * ReportDetailsException with a reason the report-details domain understands.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reportdetails.data

import cl.lorviria.panicbuttonandroid.app.bl.api.responses.ReportResponse
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.domain.ReportDetailsException
import cl.lorviria.shared.infrastructure.exceptions.SFHttpApiException
import app.network.HttpStatus

/**
 * A response counts as failed when success is explicitly false or report is missing. A null
 * success with a present report is not an error.
 */
fun ReportResponse.containsError(): Boolean = success == false || report == null

/**
 * The reason comes from mapping rawErrorType through ReportDetailsErrorResponseDto's typeModel,
 * and the response's error message is passed along. Cause is null because no throwable exists
 * here.
 */
fun ReportResponse.toReportDetailsException(rawErrorType: String): ReportDetailsException =
    ReportDetailsException(
        cause = null,
        reason = ReportDetailsErrorResponseDto(
            isSuccessful = false,
            rawType = rawErrorType,
            message = this.error?.message
        ).typeModel.toReportDetailsExceptionReason()
    )

/**
 * The result is FORBIDDEN only for an SFHttpApiException whose status is HttpStatus.FORBIDDEN. Any
 * other throwable or status becomes UNKNOWN, and the original is always kept as cause.
 */
fun Throwable.toReportDetailsException(): ReportDetailsException = when (this) {
    !is SFHttpApiException -> ReportDetailsException(
        cause = this,
        reason = ReportDetailsException.Reason.UNKNOWN
    )

    else -> when(this.status) {
        HttpStatus.FORBIDDEN -> ReportDetailsException(
            cause = this,
            reason = ReportDetailsException.Reason.FORBIDDEN
        )
        else -> ReportDetailsException(
            cause = this,
            reason = ReportDetailsException.Reason.UNKNOWN
        )
    }
}
