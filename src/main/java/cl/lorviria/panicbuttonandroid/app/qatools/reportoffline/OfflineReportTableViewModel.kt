/*
 * Exposes all offline reports as LiveData for a QA table; the liveData builder runs
 * GetOfflineReports with the All filter once an observer becomes active.
 */
package cl.lorviria.panicbuttonandroid.app.qatools.reportoffline

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.GetOfflineReports
import cl.lorviria.shared.data.models.reports.OfflineReport
import result.Result
import timber.log.Timber

class OfflineReportTableViewModel internal constructor(
  private val getOfflineReports: GetOfflineReports,
) : ViewModel() {

  val offlineReports: LiveData<List<OfflineReport>> = liveData {
    when (val result = getOfflineReports(GetOfflineReports.Filter.All)) {
      is Result.Success -> emit(result.value)
      is Result.Failure -> {
        // A failure still emits an empty list, so the table shows no rows, and then logs a
        // warning.
        emit(listOf())
        Timber.w(result.throwable, "Error getting offline reports")
      }
    }
  }
}
