/*
 * Fetches the custom form fields for an id, suspending on a Retrofit service built from
 * RetrofitSingletonV3.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.apis.report

import cl.lorviria.panicbuttonandroid.app.bl.api.RetrofitSingletonV3
import cl.lorviria.panicbuttonandroid.app.data.network.responses.report.CustomFormFieldsResponse
import cl.lorviria.panicbuttonandroid.app.data.network.services.report.ReportCustomFormFieldsService

class ReportCustomFormFieldsApi() {
    /**
     * Each call creates a new service proxy, because this class caches no instance.
     */
    suspend fun getFor(id: Int): CustomFormFieldsResponse =
        RetrofitSingletonV3
            .getRetrofit()
            .create(ReportCustomFormFieldsService::class.java)
            .get(id)
}
