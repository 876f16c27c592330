/*
 * Supplies a Retrofit-backed ReportEmbedCodeService built from the shared adapter's API version V3
 * setup.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.data.network.providers

import cl.lorviria.panicbuttonandroid.app.modules.reports.data.network.services.ReportEmbedCodeService
import cl.lorviria.shared.data.api.ApiVersion
import cl.lorviria.shared.data.api.RetrofitProviderAdapter

object ReportEmbedCodeServiceProvider {

    /**
     * Nothing is stored here, so each call repeats the create and provide steps.
     */
    fun provideEmbedService(): ReportEmbedCodeService {
        return RetrofitProviderAdapter.create().provide(ApiVersion.V3)
            .create(ReportEmbedCodeService::class.java)
    }
}
