/*
 * Returns false as soon as any required field's answer is null or empty, and true otherwise,
 * including for an empty field list.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.report.customform

import cl.lorviria.panicbuttonandroid.app.domain.entities.report.CustomReportFormField
import cl.lorviria.shared.data.models.reports.ReportCustomField

object CustomFormValidator {

    /**
     * Throws NoSuchElementException when no answer has this id, so callers must supply an entry
     * for every required field.
     */
    private fun getReportCustomFieldBy(id: String, reportCustomFields: List<ReportCustomField>): ReportCustomField {
        return reportCustomFields.first { reportCustomField ->
            id == reportCustomField.id
        }
    }

    fun validate(formFields: List<CustomReportFormField>, reportCustomFields: List<ReportCustomField>): Boolean {

        formFields.forEach {

            if (it.required) {

                val reportCustomField = getReportCustomFieldBy(it.id, reportCustomFields)

                if (reportCustomField.value.isNullOrEmpty()) {
                    return false
                }

            }

        }

        return true
    }

}
