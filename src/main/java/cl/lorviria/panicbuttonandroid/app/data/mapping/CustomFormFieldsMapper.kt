/*
 * Converts custom report form field DTOs from the network into domain form fields. The title and
 * placeholder are copied field by field in es, en, pt, fr order, and only the "text" type is
 * accepted.
 */
package cl.lorviria.panicbuttonandroid.app.data.mapping

import cl.lorviria.panicbuttonandroid.app.data.network.dtos.report.NetworkCustomFormPlaceholder
import cl.lorviria.panicbuttonandroid.app.data.network.dtos.report.NetworkCustomFormTitle
import cl.lorviria.panicbuttonandroid.app.data.network.dtos.report.NetworkCustomReportFormField
import cl.lorviria.panicbuttonandroid.app.domain.entities.report.CustomFormPlaceholder
import cl.lorviria.panicbuttonandroid.app.domain.entities.report.CustomFormTitle
import cl.lorviria.panicbuttonandroid.app.domain.entities.report.CustomReportFormField
import cl.lorviria.panicbuttonandroid.app.domain.entities.report.TextFormField

class CustomFormFieldsMapper {

    private fun placeholder(placeholder: NetworkCustomFormPlaceholder): CustomFormPlaceholder {
        // The arguments are passed by position, so es, en, pt, fr must match the domain
        // constructor's parameter order.
        return CustomFormPlaceholder(
            placeholder.es, placeholder.en, placeholder.pt, placeholder.fr
        )
    }

    private fun title(title: NetworkCustomFormTitle): CustomFormTitle {
        return CustomFormTitle(title.es, title.en, title.pt, title.fr)
    }

    fun map(dto: NetworkCustomReportFormField): CustomReportFormField {
        // check throws IllegalStateException for any other type. For example, a DTO with type
        // "number" fails here instead of being mapped.
        check(dto.type == "text") { "Invalid custom field type" }
        return TextFormField(dto.id, dto.required, title(dto.title), placeholder(dto.placeholder))
    }

}
