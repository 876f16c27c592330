/*
 * Creates an APIReportService from RetrofitSingleton's Retrofit instance. Each call asks Retrofit
 * for a new service proxy.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reportdetails.di

import cl.lorviria.panicbuttonandroid.app.bl.api.RetrofitSingleton
import cl.lorviria.panicbuttonandroid.app.data.network.services.APIReportService

internal object ApiServiceProvider {
    fun provideApiReportService(): APIReportService =
        RetrofitSingleton.getRetrofit().create(APIReportService::class.java)
}
