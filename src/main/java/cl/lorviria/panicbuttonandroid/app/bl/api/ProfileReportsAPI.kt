/*
 * Fetches a page of the user's reports from the V3 API through a Retrofit service that is built
 * anew on each call.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api

import cl.lorviria.panicbuttonandroid.app.bl.api.responses.ProfileReportsResponse
import cl.lorviria.panicbuttonandroid.app.bl.api.services.APIProfileReportsService
import cl.lorviria.panicbuttonandroid.app.infrastructure.networking.RetrofitClientProvider
import cl.lorviria.shared.data.api.ApiVersion

class ProfileReportsAPI {
    suspend fun getReports(
        authToken: String,
        page: Int? = null,
        pageSize: Int? = null,
        since: String? = null,
    ): ProfileReportsResponse {
        // The optional page, pageSize and since values reach the service exactly as given, nulls
        // included.
        val service = RetrofitClientProvider.provide(ApiVersion.V3).create(APIProfileReportsService::class.java)
        return service.getReports(authToken, page, pageSize, since)
    }
}
