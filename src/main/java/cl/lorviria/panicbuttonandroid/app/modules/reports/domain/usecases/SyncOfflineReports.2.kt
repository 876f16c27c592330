package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases

import result.Result

/**
 * Empty map means no error; one Failure among the values is enough.
 */
fun SyncOfflineReports.Result.SyncCompleted.anyError(): Boolean {
    return if (resultsMap.isEmpty()) {
        false
    } else {
        resultsMap.values.any { it is Result.Failure }
    }
}
