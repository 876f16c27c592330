/*
 * Signals a failed report save. The two shorter constructors delegate to the three-argument one,
 * which hands the message and cause to Exception.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.exceptions

import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.HttpError

class SaveReportException : Exception {
    /**
     * Takes the HTTP error's message as the exception message, with no cause.
     */
    constructor(apiError: HttpError) : this(apiError.message, null, apiError)

    constructor(message: String) : this(message, null, null)

    constructor(message: String?, cause: Exception?, httpError: HttpError?) : super(
        message, cause
    )
}
