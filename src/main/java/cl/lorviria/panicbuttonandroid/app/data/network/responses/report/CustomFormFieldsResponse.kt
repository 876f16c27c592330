/*
 * Reply with a success flag and the custom report form fields, both marked @Expose for Gson.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.responses.report

import cl.lorviria.panicbuttonandroid.app.data.network.dtos.report.NetworkCustomReportFormField
import com.google.gson.annotations.Expose

data class CustomFormFieldsResponse(
    @Expose val success: Boolean,
    @Expose val fields: List<NetworkCustomReportFormField>
)
