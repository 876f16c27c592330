/*
 * Builds the custom form ViewModel by reflection, passing the one use case it holds to the
 * requested class's constructor.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.report.customform.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cl.lorviria.panicbuttonandroid.app.domain.usecases.reports.GetReportCustomFormFields

class CreateReportCustomFormViewModelFactory(
    private val getReportCustomFormFields: GetReportCustomFormFields
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any requested class without a public constructor taking exactly one
        // GetReportCustomFormFields makes getConstructor throw NoSuchMethodException.
        return modelClass.getConstructor(GetReportCustomFormFields::class.java).newInstance(getReportCustomFormFields)
    }
}
