/*
 * Sealed outcome of loading the custom form: the loaded fields, which may be empty, or a fetch
 * error.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.report.customform.viewmodel

import cl.lorviria.panicbuttonandroid.app.domain.entities.report.CustomReportFormField

sealed class ViewState {

    data class WithFormFields(val fields: List<CustomReportFormField>) : ViewState()

    object GetFieldsError : ViewState()
}
