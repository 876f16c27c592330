/*
 * Builds the delete-reports Retrofit service against API version V3 through the shared provider
 * adapter.
 */
package reportdetails.provider

import cl.lorviria.reportdetails.delete.data.api.DeleteReportsService
import cl.lorviria.shared.data.api.ApiVersion
import cl.lorviria.shared.data.api.RetrofitProviderAdapter

object DeleteReportsServiceProvider {

    /**
     * ReportRepositoryProvider calls this to back the remote delete data source.
     */
    fun provideService(): DeleteReportsService {
        return RetrofitProviderAdapter.Factory.create()
            .provide(ApiVersion.V3)
            .create(DeleteReportsService::class.java)
    }
}
