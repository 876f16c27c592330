/*
 * One custom report form field: its id, type text, required flag, and localized title and
 * placeholder objects.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.dtos.report

import com.google.gson.annotations.Expose

data class NetworkCustomReportFormField(
    @Expose
    val id: String,
    @Expose
    val title: NetworkCustomFormTitle,
    @Expose
    val placeholder: NetworkCustomFormPlaceholder,
    @Expose
    val type: String,
    @Expose
    val required: Boolean
)
