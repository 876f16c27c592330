/*
 * Creates the report comments service from the shared Retrofit provider set to API version V3,
 * building a new provider on each call.
 */
package app.reportcomments2

import cl.lorviria.reportdetails.comments.data.api.ReportCommentsService
import cl.lorviria.shared.data.api.ApiVersion
import cl.lorviria.shared.data.api.RetrofitProviderAdapter

object ReportCommentsServiceProvider {

    internal fun createService(): ReportCommentsService =
        RetrofitProviderAdapter.Factory.create()
            .provide(ApiVersion.V3)
            .create(ReportCommentsService::class.java)
}
