/*
 * Names where tab data came from: a local file, the local database or remote.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models

enum class ReportTabWithTypesSource {
    LOCAL_FILE,
    LOCAL_DATABASE,
    REMOTE
}
