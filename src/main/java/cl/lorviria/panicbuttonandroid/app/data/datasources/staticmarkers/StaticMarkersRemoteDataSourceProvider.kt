/*
 * Builds a new DefaultStaticMarkersRemoteDataSource on each call, wired to the static-markers
 * service from ApiServiceProvider.
 */
package cl.lorviria.panicbuttonandroid.app.data.datasources.staticmarkers

import android.content.Context

import cl.lorviria.panicbuttonandroid.app.data.network.services.ApiServiceProvider

object StaticMarkersRemoteDataSourceProvider {

    fun provide(context: Context): StaticMarkersRemoteDataSource =
        DefaultStaticMarkersRemoteDataSource(
            apiService = ApiServiceProvider.provideStaticMarkersService()
        )
}
