/*
 * Loads the custom form fields for a report type through the GetReportCustomFormFields use case
 * and publishes the outcome as a ViewState in LiveData. A success becomes WithFormFields with the
 * fields. A failure is sent to CrashReporter with the report type and becomes GetFieldsError. The
 * launched coroutine is kept so it can be cancelled when the ViewModel is cleared.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.report.customform.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.crash.CrashReporter
import cl.lorviria.panicbuttonandroid.app.domain.usecases.reports.GetReportCustomFormFields
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import result.Result

class CreateReportCustomFormViewModel(
    private val getReportCustomFormFields: GetReportCustomFormFields
) : ViewModel() {

    private var customFormFieldsJob : Job? = null

    val viewState = MutableLiveData<ViewState>()

    fun loadCustomFormFor(reportType: Int) {
        // viewModelScope runs on the main thread, so viewState.value can be assigned directly
        // inside this coroutine.
        customFormFieldsJob = viewModelScope.launch {
            when (val fieldsResult = getReportCustomFormFields(reportType)) {
                is Result.Success -> viewState.value =
                    ViewState.WithFormFields(fieldsResult.value)

                is Result.Failure -> {
                    CrashReporter.recordWithLogs(
                        exception = fieldsResult.throwable,
                        "Report type: $reportType"
                    )

                    viewState.value = ViewState.GetFieldsError
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        customFormFieldsJob?.let {
            if (it.isActive) {
                it.cancel()
            }
        }
    }
}
