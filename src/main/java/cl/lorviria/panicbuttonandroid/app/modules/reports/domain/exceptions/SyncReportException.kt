/*
 * Signals a failed report sync and carries an optional uuid string alongside the message and
 * cause.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.exceptions

class SyncReportException(
    message: String?, cause: Exception? = null, val uuid: String?,
) : Exception(message, cause)
