/*
 * Maps the error-body type enum onto the reason enum used by ReportDetailsException.
 */
@file:JvmName("ReportDetailsErrorResponseDtoKt")

package cl.lorviria.panicbuttonandroid.app.modules.reportdetails.data

import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.domain.ReportDetailsException

/**
 * Exhaustive over the three Type values; NOT_EXIST maps to NOT_FOUND, and a new Type value won't
 * compile until it has a branch here.
 */
fun ReportDetailsErrorResponseDto.Type.toReportDetailsExceptionReason(): ReportDetailsException.Reason {
    return when (this) {
        ReportDetailsErrorResponseDto.Type.DELETED -> ReportDetailsException.Reason.DELETED
        ReportDetailsErrorResponseDto.Type.NOT_EXIST -> ReportDetailsException.Reason.NOT_FOUND
        ReportDetailsErrorResponseDto.Type.UNKNOWN -> ReportDetailsException.Reason.UNKNOWN
    }
}
