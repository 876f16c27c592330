/*
 * A submit button treated as a form field, with a fixed id and type, never required, and a mutable
 * enabled state.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities.report

import kotlinx.parcelize.Parcelize

@Parcelize
class FormFieldSubmitButton(
    var isEnabled: Boolean,
) : CustomReportFormField(
        id = "id_submit_button",
        type = "submit_button",
        required = false,
    )
