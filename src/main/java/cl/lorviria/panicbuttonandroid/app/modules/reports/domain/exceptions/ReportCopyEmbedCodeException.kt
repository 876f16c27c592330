/*
 * Signals a failure while copying a report's embed code; the message and the cause both default to
 * null.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.exceptions

class ReportCopyEmbedCodeException(
    message: String? = null, cause: Throwable? = null
) : Exception(message, cause)
