/*
 * Builds a CreateReportWebViewModelFactory by hand, wiring a V3 Retrofit report service into
 * WebReportService, then GetWebReportLink, and pairing that use case with a new
 * InfoWindowViewsFactory.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.report.createreport

import cl.lorviria.panicbuttonandroid.app.data.network.services.APIReportService
import cl.lorviria.panicbuttonandroid.app.domain.usecases.reports.GetWebReportLink
import cl.lorviria.panicbuttonandroid.app.infrastructure.networking.RetrofitClientProvider
import cl.lorviria.shared.data.api.ApiVersion
import app.net.socket.WebReportService
import infowindow.factory.InfoWindowViewsFactory

object CreateReportWebViewModelFactoryProvider {

    fun provide(): CreateReportWebViewModelFactory {
        // Each call builds a new WebReportService, use case and factory, and the object keeps no
        // state of its own.
        val reportService = RetrofitClientProvider.provide(ApiVersion.V3).create(APIReportService::class.java)
        val webReportService = WebReportService(reportService)
        val getWebReportLink = GetWebReportLink(webReportService)
        val infoWindowViewsFactory = InfoWindowViewsFactory()
        return CreateReportWebViewModelFactory(getWebReportLink, infoWindowViewsFactory)
    }

}
