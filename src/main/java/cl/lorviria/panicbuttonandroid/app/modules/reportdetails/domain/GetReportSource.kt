/*
 * Selects whether a report load targets remote data or the local copy.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reportdetails.domain

enum class GetReportSource {
    REMOTE,
    LOCAL
}
